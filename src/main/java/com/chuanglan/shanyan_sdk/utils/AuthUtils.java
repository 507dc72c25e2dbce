package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.layout.OpenLoginTask;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.json.JSONObject;

public class AuthUtils {

    /**
     * Opens the SDK's own auth page (CTCC and CUCC) with the masked number from the pre-fetch, then
     * reports the page as opened (1000) to the open-login listener.
     */
    public static void startAuth(Context context, String operator, String accessCode, String number,
                                 String gwAuth, boolean sFinish, long phaseUptime, long start, long loadTime) {
        ClickTracker.isNewFlow = false;
        Intent intent = new Intent(context, ShanYanOneKeyActivity.class);
        intent.putExtra(ShanYanOneKeyActivity.EXTRA_OPERATOR, operator);
        intent.putExtra(ShanYanOneKeyActivity.EXTRA_NUMBER, number);
        intent.putExtra(ShanYanOneKeyActivity.EXTRA_FINISH, sFinish);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        OpenLoginTask.authPageShowing = true;
        ClickTracker.authStartTime = SystemClock.uptimeMillis();
        OpenLoginTask.getInstance().reportSuccess(1000, operator,
                ResultUtils.buildResult(1000, "拉起授权页成功", "拉起授权页成功"), accessCode,
                phaseUptime, start, loadTime);
    }

    /**
     * The carrier's description of a result: "desc", else "resultDesc", else "resultMsg".
     */
    public static String extractMessage(JSONObject json) {
        if (json == null) {
            return "";
        }
        if (json.has("desc")) {
            return json.optString("desc");
        }
        if (json.has("resultDesc")) {
            return json.optString("resultDesc");
        }
        return json.optString("resultMsg", "");
    }
}
