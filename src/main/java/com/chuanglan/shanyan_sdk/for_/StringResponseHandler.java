/*
 * Decodes the raw response body into text and passes it to onText, so subclasses implement only
 * onText and onError.
 */
package com.chuanglan.shanyan_sdk.for_;

import java.io.UnsupportedEncodingException;

abstract public class StringResponseHandler extends ResponseHandler {
    private String charset = null;

    public StringResponseHandler() {
        this("utf-8");
    }

    private StringResponseHandler(String aCharset) {
        charset = aCharset;
    }

    @Override
    public void onSuccess(byte[] rawData) {
        try {
            // The charset is always "utf-8", because the only public constructor passes that
            // value. An unsupported charset goes to onError instead of onText.
            String text = new String(rawData, charset);
            onText(text);
        }
        catch (UnsupportedEncodingException e) {
            onError(e.toString(), e.getClass().getSimpleName());
        }
    }

    protected abstract void onText(String txt);
}
