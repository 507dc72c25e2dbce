// Stand-in for Rong IM (io.rong.push.notification.PushMessageReceiver): receives the push broadcasts
// (arrived, clicked, third-party state) and hands them to the app's overrides.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    // extras: "pushType" (PushType name), "message" (PushNotificationMessage), "action", "resultCode"
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushType pushType = PushType.getType(intent.getStringExtra(EXTRA_PUSH_TYPE));
        if (pushType == PushType.UNKNOWN && intent.getStringExtra(EXTRA_PUSH_TYPE) == null) {
            pushType = PushType.RONG;
        }
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        switch (intent.getAction()) {
            case ACTION_MESSAGE_ARRIVED:
                if (message != null) {
                    // The return value is dropped, so false shows nothing; Rong IM posts its
                    // default notification on false.
                    onNotificationMessageArrived(context, pushType, message);
                }
                break;
            case ACTION_MESSAGE_CLICKED:
                if (message != null) {
                    // The return value is dropped, so false opens nothing; Rong IM then runs its
                    // default click handling.
                    onNotificationMessageClicked(context, pushType, message);
                }
                break;
            case ACTION_THIRD_PARTY_PUSH_STATE:
                onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0L));
                break;
            default:
                break;
        }
    }

    // Returning true means the app showed the notification itself.
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    // Returning true means the app handled the click.
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
