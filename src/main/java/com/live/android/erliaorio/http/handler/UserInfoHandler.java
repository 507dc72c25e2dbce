/*
 * Deserializes the data field of a parsed response into a UserBaseInfo for request code 2058;
 * other codes deliver nothing.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.utils.GsonTools;

import org.json.JSONObject;

public class UserInfoHandler extends JsonResponseHandler {

    public UserInfoHandler(ResponseListener callback, String tag, int requestCode) {
        super(callback, tag, requestCode);
    }


    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        switch (requestCode) {
            case 2058:
                // getString throws if data is missing, and the exception leaves this method.
                deliverResult(GsonTools.fromJson(response.getString("data").toString(), UserBaseInfo.class));
                break;
        }
    }
}
