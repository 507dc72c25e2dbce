/*
 * Delivers sign-in task data: 2056 turns the taskInfos array into SignIn beans, and 2057 passes
 * the parsed response through unchanged.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.SignIn;
import com.live.android.erliaorio.utils.GsonTools;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到和签到记录回调
 *
 */
public class SignInTaskHandler extends JsonResponseHandler {
    public SignInTaskHandler(ResponseListener mCallback, String tag, int requestCode) {
        super(mCallback, tag, requestCode);
    }

    @Override
    public void onJsonSuccess(JSONObject response) throws Exception {
        switch (requestCode) {
            case 2056:
                // getJSONArray throws if taskInfos is absent or not an array, and the exception
                // leaves this method.
                List<SignIn> signInList = GsonTools.toList(response.getJSONArray("taskInfos").toString(),
                        SignIn.class);
                deliverResult(signInList);
                break;
            case 2057:
                deliverResult(response);
                break;
        }
    }
}
