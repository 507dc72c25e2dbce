/*
 * Shows a photo decoded from the "path" extra and lets the user rotate it in 90-degree steps. On
 * submit, it filters the photo on a background thread and writes the result to a cache file, then
 * either uploads it or returns its path. Every outcome reaches onHandleMessage as a message code:
 * 100 for a written file, 1 for a finished upload, and 100000 for any error. The activity finishes
 * with result 1310 on success, 1311 plus a message on failure, and 604 on cancel. Views and the
 * uploader are set up only if the source decodes in onCreate.
 */
package com.live.android.erliaorio.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.image.filter.ImageFilter;
import com.live.android.erliaorio.image.filter.ImageFilterFactory;
import com.live.android.erliaorio.utils.ImgCacheUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class CompressImg extends BaseActivity implements View.OnClickListener {

    public static int maxWidth = 640;

    /**
     * 200 KB threshold; loadSourceBitmap starts sampling above four times this and scales relative
     * to it.
     */
    public static int maxFileSize = 200 * 1024;

    public static int maxHeight = 640;

    /**
     * Read from the extras, defaulting to true when the key is absent; with no extras at all, no
     * path is loaded and the activity has already finished.
     */
    private boolean needUpload;

    /**
     * The decoded image with any rotations applied; the processing thread copies it, so rotations
     * made before submit are what get filtered.
     */
    private Bitmap sourceBitmap;

    /**
     * Output of the filter on the background thread; if it is null or recycled, the thread reports
     * a processing error.
     */
    private Bitmap workingBitmap;

    private ImageView imageView;

    /**
     * Created once in initViews3 and started on submit; a Thread can be started only once, so only
     * the first submit runs it.
     */
    private Thread processThread;

    private ImageFilter imageFilter;

    private ImageUploader uploader;
    private UpCompletionHandler uploadCallback;
    private ImageType imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If decoding fails, the caller gets result 1311 with a message and nothing else is set
        // up.
        if (!loadSourceBitmap()) {
            Intent intent = new Intent();
            intent.putExtra("msg", "处理照片出错");
            setResult(1311, intent);
            finish();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                needUpload = bundle.getBoolean("needUpload", true);
                // imageType stays null when no extras are passed; initUploader runs after
                // this so the uploader sees the value.
                imageType = (ImageType) bundle.get("type");
            }
            setContentView(R.layout.love_activity_compressimg);
            // The handler must exist before the uploader callbacks or the processing thread can
            // post to it.
            initHandler();
            initUploader();
            applyStatusBar(false);
            initViews3();
        }
    }

    /**
     * 初始化上传器和上传回调
     */
    private void initUploader() {
        uploader = new ImageUploader(this, new ResponseListener() {
            @Override
            public void handleResult(Object result, Object tag, Object extra, Object data, int what, int code,
                                     int currentStatus, int extraCode) {
            }

            @Override
            public void handleErrorInfo(String errInfo, Object tag, int what, int errorCode, int currentStatus,
                                        int extraCode) {
                // Only errors the uploader chooses to show become a 100000 message; others are
                // dropped without finishing the activity.
                if (uploader.shouldShowError(errorCode)) {
                    Message m = new Message();
                    m.what = 100000;
                    m.obj = errInfo;
                    handler.sendMessage(m);
                }
            }
        }, this.imageType);
        // Both outcomes are forwarded as handler messages: success sends code 1 with the response
        // JSON under "json", failure sends code 100000 with the error text or a fallback message.
        uploadCallback = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                LogDataUtils.printlnData(responseInfo.toString());
                if (responseInfo.isOK()) {
                    LogDataUtils.printlnData(jsonObject.toString());
                    Message m = new Message();
                    m.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", jsonObject.toString());
                    m.setData(bundle);
                    handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = 100000;
                    m.obj = responseInfo.error == null ? "上传错误" : responseInfo.error;
                    handler.sendMessage(m);
                }
            }
        };
    }

    private void initViews3() {
        showBitmap();
        ((TextView) findViewById(R.id.compress_tv_cancel))
                .setOnClickListener(this);
        ((TextView) findViewById(R.id.compress_tv_submit))
                .setOnClickListener(this);
        ((ImageView) findViewById(R.id.compress_iv_turn))
                .setOnClickListener(this);
        imageFilter = ImageFilterFactory.create();

        // Copies the source, applies the filter, writes the result as cache type 3 through an
        // ImgCacheUtil built from the user id, and posts the path with code 100.
        processThread = new Thread() {
            @Override
            public void run() {
                super.run();
                workingBitmap = Bitmap.createBitmap(sourceBitmap);
                workingBitmap = imageFilter.applyFilter(workingBitmap);
                ImgCacheUtil imgCacheUtil = new ImgCacheUtil(getUserId2() + "");
                if (workingBitmap != null && !workingBitmap.isRecycled()) {
                    String rt = imgCacheUtil.writeBitmapToFile(3, workingBitmap);
                    // An empty path from writeBitmapToFile is treated as a failed write.
                    if (rt.equals("")) {
                        notifyProcessError();
                    } else {
                        Message m = new Message();
                        m.what = 100;
                        m.obj = rt;
                        handler.sendMessage(m);
                    }
                } else {
                    notifyProcessError();
                }
            }
        };
    }

    /**
     * Sends processing failures down the same 100000 path as upload errors, so the caller receives
     * result 1311.
     */
    private void notifyProcessError() {
        Message m = new Message();
        m.what = 100000;
        m.obj = "图片处理错误";
        handler.sendMessage(m);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        Intent intent = new Intent();
        switch (msg.what) {
            // Code 100 means the filtered file was written: it is uploaded, or its path is
            // returned under "info" with result 1310 when no upload is wanted.
            case 100:
                String info = (String) msg.obj;
                if (needUpload) {
                    File file = new File(info);
                    uploadFile(file);
                } else {
                    dismissDialogDelayed();
                    intent.putExtra("info", info);
                    setResult(1310, intent);
                    dismissDialogDelayed();
                    finish();
                }
                break;
            // Code 1 means the upload succeeded; the server JSON goes back to the caller with
            // result 1310.
            case 1:
                Intent intentd = new Intent();
                Bundle d = msg.getData();

                if (d != null) {
                    intentd.putExtra("json", d.getString("json"));
                }
                setResult(1310, intentd);
                dismissDialogDelayed();
                finish();
                break;
            // Code 100000 shows the error text, then finishes with result 1311 and the same text
            // under "msg".
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                Intent it = new Intent();
                it.putExtra("msg", (String) msg.obj);
                setResult(1311, it);
                finish();
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file) {
        // Reapplies the type read from the extras before each upload.
        uploader.setImageType(imageType);
        // A missing file only shows a message; the activity stays open and no result is set.
        if (file == null || !file.exists()) {
            dismissDialogDelayed();
            ErliaoApplication.getInstance().handleScheme("图片处理失败");
            return;
        }
        showDialog("图片上传中...", 0);
        uploader.upload(file, uploadCallback);
    }

    /**
     * 显示照片
     */
    private void showBitmap() {
        imageView = (ImageView) findViewById(R.id.compress_img);
        imageView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.compress_tv_cancel:
                // Cancel returns result 604 with the integer 9 under "info", unlike the string
                // path used on success.
                it.putExtra("info", 9);
                setResult(604, it);
                finish();
                break;
            case R.id.compress_tv_submit:
                startProcessing();
                break;
            case R.id.compress_iv_turn:
                // Rotation replaces sourceBitmap, so each tap adds 90 degrees to what the thread
                // will later copy.
                sourceBitmap = rotateBitmap(sourceBitmap, 90);
                imageView.setImageBitmap(sourceBitmap);
                break;
            default:
                break;
        }
    }

    private Bitmap rotateBitmap(Bitmap bmp, int degree) {
        return imageFilter.rotate(bmp, degree);
    }

    private void startProcessing() {
        // The progress dialog is shown before the thread starts so it covers the filtering and
        // file write.
        showDialog("正在处理图片", R.string.loading_data);
        try {
            processThread.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 读取传入路径的照片
     *
     * @return 是否读取成功
     */
    private boolean loadSourceBitmap() {
        String path = null;
        boolean needDelete = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("path");
            needDelete = bundle.getBoolean("needDelete", false);
        }
        // Without a path nothing is decoded and sourceBitmap stays null, so the method returns
        // false.
        if (path != null) {
            try {
                FileInputStream in = new FileInputStream(path);
                // available() serves as the file length for the sampling decision.
                int length = in.available();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                // RGB_565 stores 2 bytes per pixel instead of 4, halving the decoded size.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                long mem = Runtime.getRuntime().freeMemory();
                // Example: a 3,276,800-byte file exceeds 819,200, and 3,276,800 / 204,800 = 16
                // gives scale 4. If 3,276,800 / 4 * 5 = 4,096,000 exceeds free heap, scale becomes
                // 5.
                if (length > maxFileSize * 4) {
                    int scale = (int) Math.sqrt(length / maxFileSize);
                    if (length / scale * 5 > mem) {
                        scale++;
                    }
                    opt.inSampleSize = scale;
                }
                Bitmap bmp = BitmapFactory.decodeStream(in, null, opt);
                if (bmp == null) {
                    ErliaoApplication.getInstance().handleScheme("图片处理出错");
                    return false;
                }
                sourceBitmap = bmp;
                // The input file is deleted only after a successful decode, so a failed load
                // leaves it in place.
                if (needDelete) {
                    File f = new File(path);
                    if (f.exists()) {
                        f.delete();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return sourceBitmap != null;
    }
}
