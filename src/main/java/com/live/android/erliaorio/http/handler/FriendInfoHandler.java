/*
 * Maps friend-related responses, received as a parsed JSONObject, to the listener by requestCode.
 * The list and intimacy cases deserialize the data field, while 2059 and 2080 pass the whole
 * object through; codes with no case deliver nothing.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.Friend;
import com.live.android.erliaorio.bean.IntimacyInfo;
import com.live.android.erliaorio.utils.GsonTools;

import java.util.List;

import org.json.JSONObject;

public class FriendInfoHandler extends JsonResponseHandler {

    public FriendInfoHandler(ResponseListener mCallback, String tag, int requestCode) {
        super(mCallback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        switch (requestCode) {
            case 2061:
                // getJSONArray throws when data is missing or not an array, and the exception
                // leaves this method through its throws clause.
                List<Friend> friends = GsonTools.toList(
                        response.getJSONArray("data").toString(), Friend.class);
                // 2061 passes the extraArg and extraObj from the last send along with the list,
                // unlike 2062.
                deliverResultWith(friends, extraArg, extraObj);
                break;
            case 2059:
            case 2080:
                deliverResult(response);
                break;
            case 2065:
                deliverResult(GsonTools.fromJson(response.optString("data"),
                        IntimacyInfo.class));
                break;
            case 2062:
                deliverResult(GsonTools.toList(
                        response.getJSONArray("data").toString(), Friend.class));
                break;
            case 2060:
                // Delivers no payload and a zero int, only the extraObj from the send.
                deliverResultWith(null, 0, extraObj);
                break;

        }
    }
}
