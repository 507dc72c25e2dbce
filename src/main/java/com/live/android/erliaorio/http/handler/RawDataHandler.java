/*
 * Delivers the data field of a parsed response as text for request code 2049; other codes deliver
 * nothing.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;

import org.json.JSONObject;

public class RawDataHandler extends JsonResponseHandler {


    public RawDataHandler(ResponseListener callback, String tag, int requestCode) {
        super(callback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        switch (requestCode) {
            case 2049:
                // get throws when data is absent.
                deliverResult(response.get("data").toString());
                break;
        }
    }
}
