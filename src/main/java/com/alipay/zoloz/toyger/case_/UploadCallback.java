/*
 * Reports how an upload ended: success with the response and two keys, or failure with a result
 * code and message.
 */
package com.alipay.zoloz.toyger.case_;

import com.alipay.base.base.base.base.base.base.base.base.UploadResponse;

public abstract class UploadCallback {
    public abstract void onSuccess(UploadContent uploadContent, UploadResponse response, String criptoKey, String verifyKey);

    public abstract void onFailure(UploadContent uploadContent, UploadResponse response, String resultCode, String resultMsg);
}
