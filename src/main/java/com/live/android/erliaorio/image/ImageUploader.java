/*
 * Uploads one file in two steps. upload() asks UploadTokenCallback for a token with request code
 * 1204, passing an UploadTask as the extra so it comes back in handleResult. handleResult then
 * builds the object key and hands the blocking multipart POST to ApiRequest.execute. It posts the
 * outcome to the main thread, where the caller's UpCompletionHandler gets the key, the
 * ResponseInfo and the parsed JSON. Token failures arrive in handleErrorInfo and go to the wrapped
 * listener. imageType and duration are instance state read when the form is built, so set them
 * before upload().
 */
package com.live.android.erliaorio.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.UploadTokenCallback;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpToken;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片/语音：先向服务器取上传凭证（请求 1204，ApiUrls.qiniuTokenUrl），再把文件以表单上传到
 * 应用服务器的 upload 接口（字段与七牛表单上传相同：token、key、file 和 x: 自定义参数）。
 * 结果通过 UpCompletionHandler 在主线程回调；取凭证失败通过 ResponseListener.handleErrorInfo 回调。
 */
public class ImageUploader implements ResponseListener {

    /**
     * 取上传凭证的请求码
     */
    public static final int REQUEST_UPLOAD_TOKEN = 1204;

    /**
     * One client is shared by every instance; the 60-second write timeout leaves room for large
     * files, and reads wait up to 30 seconds for the reply.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Context context;
    private final ResponseListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageType imageType;
    private int duration;

    public ImageUploader(Context context, ResponseListener listener, ImageType imageType) {
        // Keeps the application context when one is available; it is only used to read the saved
        // uid and loginKey.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.imageType = imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    /**
     * 语音时长（秒），随文件一起上传
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 需要提示给用户的错误：取上传凭证失败
     */
    public boolean shouldShowError(int code) {
        return code == REQUEST_UPLOAD_TOKEN;
    }

    /**
     * 上传已结束、可以重新上传的错误：取上传凭证失败
     */
    public boolean isRetryCode(int code) {
        // This is the same single code as shouldShowError; a failure of the form POST itself
        // reaches the UpCompletionHandler, not these checks.
        return code == REQUEST_UPLOAD_TOKEN;
    }

    /**
     * 上传文件；先取凭证，拿到后上传，结果回调给 handler
     */
    public void upload(File file, UpCompletionHandler handler) {
        long uid = UserInfoSharedPreference.getUserInfoLong(context, "uid", 0L);
        UploadTokenCallback tokenCallback = new UploadTokenCallback(this, REQUEST_UPLOAD_TOKEN,
                ApiUrls.qiniuTokenUrl);
        // A null imageType falls back to sendPic; the UploadTask rides along as the extra and
        // identifies this upload in the callback.
        tokenCallback.upload(imageType == null ? ImageType.sendPic : imageType, uid,
                new UploadTask(file, handler), 0);
    }

    @Override
    public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                             int firstInt, int secondInt, int netType) {
        // Any other request code, or an extra that is not an UploadTask, is ignored, so only
        // replies to upload() start a file transfer.
        if (cmd != REQUEST_UPLOAD_TOKEN || !(extra instanceof UploadTask)) {
            return;
        }
        final UploadTask task = (UploadTask) extra;
        // A missing token or name becomes an empty string; an empty token makes post() return an
        // InvalidToken result instead of sending.
        final String token = result == null ? "" : result.toString();
        final String fileName = data == null ? "" : data.toString();
        // 对象名为服务器给的前缀加文件名
        final String key = (type == null ? "" : type.toString()) + fileName;
        // post() blocks on the network, so it is handed to ApiRequest.execute; mainHandler moves
        // the completion back to the main thread before the handler is called.
        ApiRequest.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseInfo info = post(task.file, token, key, fileName);
                final JSONObject response = info.response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.handler != null) {
                            task.handler.complete(key, info, response);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                int firstInt, int secondInt) {
        // Token errors are forwarded unchanged, except that an internal UploadTask extra is
        // replaced by null, so listeners never receive the private UploadTask type.
        if (listener != null) {
            listener.handleErrorInfo(errorText, extra instanceof UploadTask ? null : extra, errorId,
                    cmd, firstInt, secondInt);
        }
    }

    /**
     * Runs the blocking upload and returns a ResponseInfo in every branch. A missing file gives
     * InvalidFile, a blank token gives InvalidToken, and a caught exception gives NetworkError
     * with at most 200 characters of stack. Otherwise it returns the HTTP status with the parsed
     * JSON.
     */
    private ResponseInfo post(File file, String token, String key, String fileName) {
        String url = ApiUrls.baseUrl + "upload";
        long start = System.currentTimeMillis();
        if (file == null || !file.exists()) {
            return createInfo(null, ResponseInfo.InvalidFile, "file not found", url, start, 0);
        }
        if (StringUtils.isBlank(token)) {
            return createInfo(null, ResponseInfo.InvalidToken, "invalid token", url, start, 0);
        }
        // The form holds the token and key, x: parameters with the uid, loginKey, file name, image
        // type name and voice seconds, and the file as an octet-stream part.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("x:uid", String.valueOf(UserInfoSharedPreference.getUserInfoLong(context, "uid", 0L)))
                .addFormDataPart("x:loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""))
                .addFormDataPart("x:fileName", fileName)
                .addFormDataPart("x:type", imageType == null ? "" : imageType.name())
                .addFormDataPart("x:second", String.valueOf(duration))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = null;
            // A body that is not JSON leaves json null, and that counts as an error below even on
            // a 2xx status.
            try {
                json = new JSONObject(text);
            } catch (Exception e) {
            }
            // error stays null only for a 2xx reply whose JSON has no state field or a true one;
            // for example, a 200 with state false reports that reply's msg.
            String error = null;
            if (!response.isSuccessful()) {
                error = json != null ? json.optString("msg", "上传错误") : "上传错误";
            } else if (json == null) {
                error = "上传错误";
            } else if (json.has("state") && !json.optBoolean("state")) {
                error = json.optString("msg", "上传错误");
            }
            // sent is the file length only when a response arrived; the early failures above
            // report 0.
            return createInfo(json, response.code(), error, url, start, file.length());
        } catch (Exception e) {
            return createInfo(null, ResponseInfo.NetworkError, CommTool.getErrorStack(e, 200), url, start, 0);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Takes host, path and port from the URL, with port -1 when the URL has none or cannot be
     * parsed. It adds the elapsed time since start and the sent byte count, and leaves the other
     * request details null or empty.
     */
    private static ResponseInfo createInfo(JSONObject json, int statusCode, String error, String url,
                                           long start, long sent) {
        String host = "";
        String path = "";
        int port = -1;
        try {
            java.net.URL u = new java.net.URL(url);
            host = u.getHost();
            path = u.getPath();
            port = u.getPort();
        } catch (Exception e) {
        }
        return ResponseInfo.create(json, statusCode, null, null, null, host, path, "", port,
                System.currentTimeMillis() - start, sent, error, UpToken.NULL, sent);
    }

    /**
     * 一次上传：取凭证时随请求带着，拿到凭证后取出来
     */
    private static class UploadTask {
        final File file;
        final UpCompletionHandler handler;

        UploadTask(File file, UpCompletionHandler handler) {
            this.file = file;
            this.handler = handler;
        }
    }
}
