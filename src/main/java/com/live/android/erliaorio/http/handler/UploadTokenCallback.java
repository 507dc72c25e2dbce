/*
 * Asks the server for an upload token for one image type and user. upload stores a caller object
 * and number on the handler, then sendUploadRequest posts a JSON body with "type" and "uid". The
 * reply is parsed in onError: for request 1204 with a true "state", the token, file name and key
 * go to handleResult. A false state or an unparseable body goes to handleErrorInfo. Both paths
 * echo the stored object and number so the caller can match the reply to its upload. Calling
 * sendUploadRequest directly keeps whatever extras were set earlier.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.image.ImageType;
import com.live.android.erliaorio.utils.LogDataUtils;

import org.json.JSONObject;

/**
 * 上传token信息获取
 */
public class UploadTokenCallback extends BaseRequestCallback {

    public UploadTokenCallback(ResponseListener callback, int requestCode, String tag) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
    }

    public void upload(ImageType type, long uid, Object extra, int extraArg) {
        this.extraObj = extra;
        this.extraArg = extraArg;
        sendUploadRequest(type, uid);
    }

    public void sendUploadRequest(ImageType type, long uid) {
        try {
            JSONObject object = new JSONObject();
            // Each image type puts its own AppConstants value under "type". A type with no case
            // sends only "uid".
            switch (type) {
                case userHead:
                    object.put("type", AppConstants.defaultFlag);
                    break;
                case userBg:
                    object.put("type", AppConstants.pageIndex);
                    break;
                case sendPic:
                    object.put("type", AppConstants.queueSize);
                    break;
                case feedback:
                    object.put("type", AppConstants.startIndex);
                    break;
                case check:
                    object.put("type", AppConstants.threadCount);
                    break;
                case sendVoice:
                    object.put("type", AppConstants.maxRetries);
                    break;
                case userVoice:
                    object.put("type", AppConstants.retryDelaySeconds);
                    break;
                case sayHiVoice:
                    object.put("type", AppConstants.sampleRate);
                    break;
                case zone:
                    object.put("type", AppConstants.pageSize);
                    break;
                case card:
                    object.put("type", AppConstants.batchSize);
                    break;
                case greetVoice:
                    object.put("type", AppConstants.timeoutSeconds);
                    break;
            }
            object.put("uid", uid);
            // Any exception while building or sending is swallowed, so the listener gets no
            // callback at all in that case.
            httpClient.send(object);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(String bytes) {
        // The raw body goes to the error callback together with the stored extras, without being
        // parsed.
        callback.handleErrorInfo(bytes, extraObj, 0, requestCode, extraArg, 0);
    }

    @Override
    public void onError(String returnData) {
        LogDataUtils.logData("返回数据", requestCode + (returnData == null ? "" : returnData));
        try {
            JSONObject massage = new JSONObject(returnData);
            //取出标志位，满足条件时为true，否则为false
            boolean state = massage.optBoolean("state");
            if (state) { //响应成功的操作
                // A true state on any request code other than 1204 produces no callback.
                if (requestCode == 1204) {
                    //获取到上传token
                    String uptoken = massage.optString("uptoken");
                    String fileName = massage.optString("fileName"); //文件名称
                    String key = massage.optString("key");
                    //回调
                    callback.handleResult(uptoken, fileName, key, extraObj,
                            requestCode, extraArg, 0, 0);
                }
            } else { //响应失败
                // 相应错误码
                int code = massage.optInt("result", 0);
                //回调处理错误信息
                callback.handleErrorInfo(massage.optString("msg", ""), extraObj,
                        code, requestCode, extraArg, 0);
            }
        } catch (Exception ex) {
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    extraObj, 0, requestCode, extraArg, 0);
        }
    }

}
