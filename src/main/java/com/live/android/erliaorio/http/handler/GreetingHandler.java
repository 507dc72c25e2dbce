/*
 * Routes greeting-related responses, received as parsed JSON, to the listener with a payload
 * chosen by requestCode. Most cases deserialize a list or bean from a named field, 2069 and 2073
 * deliver null, and the message cases deliver the msg text. Codes with no case deliver nothing.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.Greeting;
import com.live.android.erliaorio.bean.Greetings;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserStatus;
import com.live.android.erliaorio.bean.VoiceGreet;
import com.live.android.erliaorio.utils.GsonTools;

import org.json.JSONObject;

public class GreetingHandler extends JsonResponseHandler {
    public GreetingHandler(ResponseListener mCallback, String tag, int requestCode) {
        super(mCallback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        switch (requestCode) {
            case 2044:
                // getJSONArray throws when data is absent or not an array, and the exception
                // leaves this method.
                deliverResult(GsonTools.toList(
                        response.getJSONArray("data").toString(), VoiceGreet.class));
                break;
            case 2050:
                deliverResult(GsonTools.toList(
                        response.optJSONArray("data").toString(), UserStatus.class));
                break;
            case 2070:
                deliverResult(GsonTools.toList(
                        response.optJSONArray("userList").toString(), UserBaseInfo.class));
                break;
            case 2072:
                deliverResult(GsonTools.fromJson(
                        response.optJSONObject("data").toString(), Greetings.class));
                break;
            case 2068:
                // 2068 reads the textGreetings array nested inside the data object.
                deliverResult(GsonTools.toList(
                        response.optJSONObject("data").optJSONArray("textGreetings").toString(), Greeting.class));
                break;
            case 2069:
            case 2073:
                deliverResult(null);
                break;
            case 2045:
            case 2046:
            case 2047:
            case 2052:
            case 2071:
                // Five codes share this case and deliver only msg, an empty string when absent.
                deliverResult(response.optString("msg"));
                break;


        }
    }
}
