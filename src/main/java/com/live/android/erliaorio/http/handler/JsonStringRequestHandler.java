/*
 * Turns a JSON reply into a string: the "data" value when present and not null, otherwise the
 * whole body.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONObject;

/**
 * Passes the "data" field on as a JSON string for the caller to parse; a response without "data"
 * hands over the whole body.
 */
public class JsonStringRequestHandler extends JsonResponseHandler {

    public JsonStringRequestHandler(ResponseListener callback, String tag, int requestCode) {
        super(callback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        Object data = response.opt("data");
        // opt gives null for a missing key and JSONObject.NULL for an explicit null; both fall
        // back to the body. Example: {"code":0,"data":{"a":1}} passes on {"a":1}, and {"code":0}
        // passes on the full text.
        deliverResult(data == null || data == JSONObject.NULL ? response.toString() : data.toString());
    }
}
