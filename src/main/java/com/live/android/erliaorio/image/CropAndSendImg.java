/*
 * Shows the image from the "path" extra in a square crop view that can be scaled and rotated. On
 * send, it takes the cropped bitmap and either saves, compresses and uploads it, or writes it to
 * the cache and returns its path. Upload outcomes arrive on the handler as code 1 for success and
 * 100000 for errors. These end the activity with result 1310 plus the server JSON, or 1311 plus an
 * error message. The source file is deleted, when the caller asks for it, only after a successful
 * upload. Umeng analytics is notified on resume and pause.
 */
package com.live.android.erliaorio.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixvimex.view.GestureCropImageView;
import com.ixvimex.view.OverlayView;
import com.ixvimex.view.TransformImageView;
import com.ixvimex.view.UCropView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.ImgCacheUtil;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

public class CropAndSendImg extends BaseActivity implements View.OnClickListener {

    // 取消、发送
    private TextView cancelButton, sendButton;

    // 裁剪显示View
    private UCropView cropView;

    // 裁剪渲染View
    private GestureCropImageView cropImageView;

    // 裁剪界面
    private OverlayView overlayView;

    /**
     * Stored user id read in initUploader and passed as a string to ImgCacheUtil in saveBitmap.
     */
    private long userId4;

    // 是否直接上传，或者直接往UI界面传图片数据
    private boolean needUpload = true;

    private String path = null;

    private boolean needDelete = false;
    /**
     * Only do__5 acts here: it fades the crop view in; the other callbacks are empty.
     */
    private TransformImageView.do__2 transformListener = new TransformImageView.do__2() {

        @Override
        public void do__6(float currentAngle) {

        }

        @Override
        public void do__5() {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The view becomes visible and cropImageView.for__5() runs as the fade begins,
                    // not when it ends.
                    cropView.setVisibility(View.VISIBLE);
                    cropImageView.for__5();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

            cropView.startAnimation(animation);
        }

        @Override
        public void do__7(Exception e) {

        }

        @Override
        public void if__4(float currentScale) {

        }
    };

    private ImageUploader uploader;
    private UpCompletionHandler uploadCallback;
    private ImageType imageType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            path = bundle.getString("path");
            needDelete = bundle.getBoolean("needDelete", false);
            // Null when absent; uploadFile passes it to setImageType before each upload, after the
            // uploader was built with ImageType.userHead.
            imageType = (ImageType) bundle.get("type");
        }
        setContentView(R.layout.love_activity_crop_send_img);
        applyStatusBar(false);
        // 是否直接上传，或者直接往UI界面传图片数据
        needUpload = getIntent().getBooleanExtra("needUpload", true);
        initViews4();
        initHandler();
        initUploader();
    }

    /**
     * 初始化上传器和上传回调
     */
    private void initUploader() {
        // A missing uid reads as 0.
        userId4 = UserInfoSharedPreference.getUserInfoLong(this, "uid", 0L);
        uploader = new ImageUploader(this, new ResponseListener() {
            @Override
            public void handleResult(Object result, Object tag, Object extra, Object data, int what, int code,
                                     int currentStatus, int extraCode) {
            }

            @Override
            public void handleErrorInfo(String errInfo, Object tag, int what, int errorCode, int currentStatus,
                                        int extraCode) {
                // Only errors the uploader chooses to show become a 100000 message; others leave
                // the activity open.
                if (uploader.shouldShowError(errorCode)) {
                    Message m = new Message();
                    m.what = 100000;
                    m.obj = errInfo;
                    handler.sendMessage(m);
                }
            }
        }, ImageType.userHead);
        uploadCallback = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
                LogDataUtils.printlnData(responseInfo.toString());
                if (responseInfo.isOK()) {
                    LogDataUtils.printlnData(jsonObject.toString());
                    // The dialog is dismissed here and again in onHandleMessage when the code 1
                    // message arrives.
                    dismissDialogDelayed();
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

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // The progress dialog is dismissed for every message before the code is checked.
        dismissDialogDelayed();
        switch (msg.what) {
            case 100000:
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                Intent it = new Intent();
                it.putExtra("msg", (String) msg.obj);
                setResult(1311, it);
                finish();
                break;
            case 1:
                Intent intent = new Intent();
                Bundle d = msg.getData();

                if (d != null) {
                    intent.putExtra("json", d.getString("json"));
                }
                setResult(1310, intent);
                dismissDialogDelayed();
                // The source image is deleted only after a successful upload; errors and the
                // direct-return path keep it.
                if (needDelete) {
                    File f = new File(path);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews4() {
        cancelButton = (TextView) findViewById(R.id.cropimg_btn_cancel);
        sendButton = (TextView) findViewById(R.id.cropimg_btn_send);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        findViewById(R.id.img_iv_rotation).setOnClickListener(this);
        cropView = (UCropView) findViewById(R.id.crop_image);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        cropImageView.setPadding(0, 0, 0, 0);
        overlayView.setPadding(0, 0, 0, 0);
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(true);
        // Alpha 0xAA is 170 of 255, so the area outside the crop frame is shaded black at about
        // two-thirds opacity.
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);

        cropImageView.setTransformImageListener(transformListener);
        // A ratio of 1.0 keeps the crop frame square.
        cropImageView.setTargetAspectRatio(1.0f);
        try {
            Uri uri = Uri.parse("file://" + path);
            cropImageView.setImageUri(uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Cancel finishes without setting a result, so the caller gets RESULT_CANCELED.
            case R.id.cropimg_btn_cancel:
                dismissDialogDelayed();
                this.finish();
                break;
            case R.id.cropimg_btn_send:
                // The bitmap from do__8 is saved to external storage when uploading, otherwise to
                // the cache as type 3.
                Bitmap bitmap = cropImageView.do__8();
                if (this.needUpload) {
                    File data = FileUtil.saveBitmapToSdCard(bitmap);
                    // A failed save only shows a toast, so the user can tap send again.
                    if (data == null) {
                        showToast("图片保存失败，请重新尝试");
                        return;
                    }
                    // The compressed copy is uploaded when compression succeeds; on null the saved
                    // uncompressed file is uploaded instead.
                    File compressFile = compressFile(data);
                    if (compressFile != null)
                        uploadFile(compressFile);
                    else
                        uploadFile(data);
                } else {
                    // The saved path is returned under "info" with result 1310; for a null bitmap
                    // saveBitmap gives an empty string, which is returned as is.
                    String info = saveBitmap(3, bitmap);
                    intent.putExtra("info", info);
                    setResult(1310, intent);
                    dismissDialogDelayed();
                    this.finish();
                }
                break;
            case R.id.img_iv_rotation:
                // Each tap rotates the crop image by 90 degrees through do__10.
                cropImageView.do__10(90.0f);
                break;
            default:
                break;
        }
    }

    /**
     * 压缩文件
     *
     * @param f 源文件
     * @return 新文件
     */
    private File compressFile(File f) {
        try {
            // Both 960 values are passed to the compressor before do__6 produces the new file. The
            // input file is deleted once do__6 returns, and any exception yields null so the
            // caller falls back to the input.
            if_.do_.do_.do__2 myCompressor = new if_.do_.do_.do__2(this);
            myCompressor.if__4(960);
            myCompressor.do__5(960);
            File file = myCompressor.do__6(f);
            f.delete();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存图片
     *
     * @param imgType 类型
     * @param src     图片
     * @return String
     */
    private String saveBitmap(int imgType, Bitmap src) {
        // A null bitmap gives an empty string and writes no file.
        if (src == null) {
            return "";
        }
        ImgCacheUtil util = new ImgCacheUtil("" + userId4);
        String rt = util.writeBitmapToFile(imgType, src);
        LogDataUtils.printlnData("rt" + rt);
        return rt;
    }

    /**
     * 上传图片
     *
     * @param file 照片
     */
    private void uploadFile(File file) {
        uploader.setImageType(imageType);
        // A missing file shows a message but leaves the activity open with no result set.
        if (file == null || !file.exists()) {
            dismissDialogDelayed();
            ErliaoApplication.getInstance().handleScheme("图片处理失败");
            return;
        }
        // onHandleMessage dismisses this dialog when an upload message arrives.
        showDialog("图片上传中...", 0);
        uploader.upload(file, uploadCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to Umeng analytics; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
