/*
 * Runs a photo flow for a BaseActivity: it starts a gallery pick or a camera capture, sends the
 * returned image to a crop screen or a compress screen, and reports the outcome through the
 * OnPhotoResult callback. The two-argument constructor registers the instance with the activity,
 * so that activity's result and permission callbacks reach onActivityResult and
 * onRequestPermissionsResult until destory unregisters it. Camera capture is gated by chained
 * permission requests, CAMERA first and then WRITE_EXTERNAL_STORAGE, and each step resumes from
 * the permission result. imagePath and imageUri are shared state: they are set when an intent is
 * launched and read again when its result arrives, so a second launch before the first result
 * overwrites them.
 */
package com.live.android.erliaorio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.image.CompressImg;
import com.live.android.erliaorio.image.CropAndSendImg;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.image.ImageUploader;
import com.live.android.erliaorio.impl.ActivityResultHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class PhotoUtil extends ActivityResultHandler {

    /**
     * Permission request codes handled in onRequestPermissionsResult; any other code makes it
     * return false at once.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 7001;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 8001;
    public static final int REQUEST_CAMERA = 9001;

    /**
     * Activity request codes matched in onActivityResult to tell a gallery result from a camera
     * result.
     */
    public static final int PICK = 1001;
    public static final int CAMERA = 1003;

    private BaseActivity context;
    private ImageType imageType;
    private OnPhotoResult callback;

    /**
     * When true, picked or captured images go to CropAndSendImg; when false, the default, they go
     * to CompressImg.
     */
    private boolean needCrop = false;
    /**
     * Forwarded to whichever screen handles the image, and also selects whether onCroped receives
     * the "json" or the "info" extra.
     */
    private boolean needUpload = true;

    /**
     * Cache directory path followed by the current time in milliseconds, with no extension, so
     * each launch gets a new file name.
     */
    private String imagePath;
    private Uri imageUri;
    private Handler handler;

    public void setNeedCrop(boolean needCrop){
        this.needCrop = needCrop;
    }

    public void setNeedUpload(boolean needUpload){
        this.needUpload = needUpload;
    }

    public void setImageType(ImageType imageType){
        this.imageType = imageType;
    }

    public ImageType getImageType(){
        return imageType;
    }

    /**
     * Leaves context, callback and handler null, so onActivityResult on such an instance returns
     * false at once.
     */
    public PhotoUtil(){

    }

    public PhotoUtil(BaseActivity c, OnPhotoResult callback) {
        this.context = c;
        this.callback = callback;
        this.context.addActivityCallback(this);
        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper, so the callbacks below run on the UI thread whichever thread
        // posts the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages are dropped once destory has cleared context or the activity is
                // finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // what 100000 carries an error string; what 1 carries a path, which is passed as
                // the second argument of onPhotoResult with a null Uri.
                if (msg.what == 100000) {
                    if (callback != null) {
                        callback.onImageError((String) msg.obj,0);
                    }
                } else if (msg.what == 1) {
                    if (callback != null) {
                        callback.onPhotoResult(null,(String) msg.obj);
                    }
                }
            }
        };
    }

    /**
     * After this, onActivityResult returns false and handler messages are ignored; the null check
     * makes a second call do nothing.
     */
    public void destory() {
        if (context != null) {
            context.removeActivityCallback(this);
            context = null;
        }
    }

    /**
     * 从图库选取图片
     */
    public void getLibraryPhoto(Activity activity) {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Prepares a fresh imagePath and passes it as EXTRA_OUTPUT, but the PICK case in
        // onActivityResult reads the returned intent's data, not this path.
        imagePath = FileUtil.getImageCacheDir() + System.currentTimeMillis();
        imageUri = Uri.fromFile(new File(imagePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            // If no app can handle the pick intent, nothing is launched and no callback fires.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_pic)), PICK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理本类发起的权限请求结果
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Returning false tells the caller this request code was not handled here.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_READ_EXTERNAL_STORAGE && requestCode
                != REQUEST_WRITE_EXTERNAL_STORAGE) {
            return false;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {// 权限同意

            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                // Read access was just granted, so the stored imagePath is looked up in
                // MediaStore; a null Uri falls through to return false.
                imageUri = getImageContentUri(imagePath);
                if (imageUri != null) {
                    compressPhotoAndUpload(imageUri);
                    return true;
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // CAMERA is granted; storage must also be held before capture, otherwise the chain
                // continues with a storage request.
                if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 读写存储
                    // 权限均满足
                    startCameraPhoto();
                    return true;
                } else {
                    // Returns false for now; the storage result comes back under
                    // REQUEST_WRITE_EXTERNAL_STORAGE, whose branch launches the camera.
                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {// 存储权限满足后
                startCameraPhoto();
                return true;
            }
        } else {// 权限拒绝后
            // Any denial shows an explanation dialog chosen by which permission was refused, and
            // the method returns false.
            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE || requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                PermissionUtils.showPermissionDialog(ResourceUtils.getString(R.string.alert_READ_EXTERNAL_STORAGE),
                        context);
            } else if (requestCode == REQUEST_CAMERA) {
                PermissionUtils.showPermissionDialog(ResourceUtils.getString(R.string.alert_CAMERA), context);
            }
        }
        return false;
    }

    /**
     * 上传图片
     */
    public void uploadPic(String keyHeadPicUserName) {
        // A blank path is reported as an error, with deleteFile 0, before any upload starts.
        if (StringUtils.isBlank(keyHeadPicUserName)) {
            callback.onImageError("上传图片错误",0);
            return;
        }
        File image = new File(keyHeadPicUserName);
        // Listener errors are reported with an "上传出错--" prefix on the message.
        ImageUploader uploader = new ImageUploader(context, new ResponseListener() {

            @Override
            public void handleErrorInfo(String errInfo, Object arg1, int markh, int arg3, int arg4, int arg5) {
                callback.onImageError("上传出错--" + errInfo,0);
            }

            @Override
            public void handleResult(Object result, Object arg1, Object arg2, Object arg3, int arg4, int arg5, int arg6, int arg7) {
            }
        }, imageType);
        uploader.upload(image, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the server's JSON response, as a string, goes to onPhotoResult with a
                // null Uri; on failure the error details are logged and a null error becomes an
                // empty string.
                if (info.isOK()) {
                    callback.onPhotoResult(null,response.toString());
                } else {
                    LogDataUtils.log("complete " + info.error);
                    LogDataUtils.log("statusCode== " + info.statusCode);
                    LogDataUtils.log("message== " + info.error);
                    LogDataUtils.log("xlog== " + info.xlog);
                    callback.onImageError(info.error == null ? "" : info.error,0);
                }
            }
        });
    }

    /**
     * 获取照相图片
     */
    public void getCameraPhoto() {
        // Checks CAMERA first and storage second; each missing permission is requested with its
        // own code so onRequestPermissionsResult can continue the chain.
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {// 拍照
            // 存储权限的申请
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 读写存储
                startCameraPhoto();
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // 权限的申请
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * 获取前置摄像头照相图片
     */
    public void getCameraPhotoFront() {
        // Same permission chain and request codes as getCameraPhoto; once both are held it
        // launches startCameraPhoto.
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {// 拍照
            // 存储权限的申请
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 读写存储
                startCameraPhoto();
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // 权限的申请
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * 调用摄像机(获取图片)
     */
    public void startCameraPhoto() {

        // The capture app writes the photo to the EXTRA_OUTPUT file, and the CAMERA case later
        // reads the stored imageUri rather than the returned intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePath = FileUtil.getImageCacheDir() + System.currentTimeMillis();
        imageUri = Uri.fromFile(new File(imagePath));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivityForResult(takePictureIntent, CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用前置摄像头获取图片
     */
    public void startCameraPhotoFront() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePath = FileUtil.getImageCacheDir() + System.currentTimeMillis();
        imageUri = Uri.fromFile(new File(imagePath));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Asks for the front camera through this extra key; the result still returns under the
        // same CAMERA request code as a rear capture.
        takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", android.hardware.Camera.CameraInfo
                .CAMERA_FACING_FRONT);//调用前置摄像头
        try {
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivityForResult(takePictureIntent, CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪图片
     */
    public void cropPhotoOrUpload(Uri data, Activity ctx) {
        String path;
        if (data.toString().startsWith("content://")) {
            path = FileUtil.getRealPathFromURI(data, ctx);
        } else {
            path = data.getPath();
        }
        // An unresolvable path ends the flow silently, with no callback.
        if (StringUtils.isBlank(path)) {
            return;
        }
        Intent intent = new Intent(ctx, CropAndSendImg.class);
        intent.putExtra("path", path);
        intent.putExtra("type", imageType);
        intent.putExtra("needUpload", needUpload);
        // Uses request code 1309, the same one compressPhotoAndUpload uses, so both screens'
        // results are handled by one case in onActivityResult.
        ctx.startActivityForResult(intent, 1309);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // context is null after destory, so late results are left unhandled.
        if (context == null) {
            return false;
        } else {
            switch (requestCode) {
                // 图库
                case PICK:
                    // -1 is Activity.RESULT_OK; a cancelled pick still returns true but fires no
                    // callback.
                    if (resultCode == -1) {
                        Uri data = returnedIntent.getData();
                        // A successful result with no data Uri is reported as unhandled.
                        if (data == null) {
                            return false;
                        }
                        if(needCrop){
                            cropPhotoOrUpload(data,context);
                        }else{
                            compressPhotoAndUpload(data);
                        }
                    }
                    return true;
                case CAMERA:
                    if (resultCode == -1) {
                        // Capture results rely on the imageUri stored by startCameraPhoto, since
                        // the intent returned by the camera is not read.
                        if (imageUri == null) {
                            return false;
                        }
                        if(needCrop){
                            cropPhotoOrUpload(imageUri,context);
                        }else{
                            compressPhotoAndUpload(imageUri);
                        }
                    }
                    return true;
                case 1309:
                    // Only result code 1310 from the crop or compress screen triggers onCroped;
                    // any other result code is consumed silently.
                    if (resultCode == 1310) {
                        if (needUpload) {
                            callback.onCroped(returnedIntent.getStringExtra("json"));
                        } else {
                            callback.onCroped(returnedIntent.getStringExtra("info"));
                        }
                    }
                    return true;
            }
        }
        return false;
    }

    /**
     * 压缩,上传图片
     */
    private void compressPhotoAndUpload(Uri data) {
        // Resolves the path the same way as cropPhotoOrUpload, but starts CompressImg from the
        // registered activity under request code 1309.
        String path;
        if (data.toString().startsWith("content://")) {
            path = FileUtil.getRealPathFromURI(data, context);
        } else {
            path = data.getPath();
        }
        if (StringUtils.isBlank(path)) {
            return;
        }
        Intent intent = new Intent(context, CompressImg.class);
        intent.putExtra("path", path);
        intent.putExtra("type", imageType);
        intent.putExtra("needUpload", needUpload);
        context.startActivityForResult(intent, 1309);
    }

    /**
     * 将图片的文件转换为Content文件
     */
    private Uri getImageContentUri(String imagePath) {
        Cursor cursor = null;
        try {
            // Looks up the MediaStore row whose DATA column equals the given file path.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{imagePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // The path is not indexed but the file exists, so a new MediaStore row is inserted
                // and its Uri returned.
                if (new File(imagePath).exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, imagePath);
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception yields null; a SecurityException also shows the storage permission
            // dialog.
            if (e instanceof SecurityException) {
                PermissionUtils.showPermissionDialog(ResourceUtils.getString(R.string.alert_READ_EXTERNAL_STORAGE),
                        context);
            }
            return null;
        } finally {
            // Runs on every return path, including the early returns inside the try.
            CommTool.close(cursor);
        }
    }

    /**
     * In the shown calls onPhotoResult always gets a null Uri, and onImageError always gets
     * deleteFile 0.
     */
    public interface OnPhotoResult {
        boolean onPhotoResult(Uri uri,final String path);
        void onCroped(String json);
        void onImageError(String s,int deleteFile);
    }

}
