/*
 * Handles Rong push notifications. Arrival returns false, which leaves it to the library's default
 * handling. A click is routed first by sender id: the two system senders clear their unread state
 * and open the system chat screen with a type code. Otherwise it is routed by push channel, and
 * Rong-channel pushes open a private conversation with the sender. Returning true claims the
 * click, while false leaves the library's default handling in place.
 */
package com.live.android.erliaorio.im.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.live.android.erliaorio.activity.message.ChatSystemActivity;
import com.live.android.erliaorio.im.IMUtil;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyPushMessageReceiverd extends PushMessageReceiver {

    /**
     * Set to true when Huawei push reports state code 907135003 and only ever set to true here;
     * other code can read it.
     */
    public static boolean needUpdate = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Putting the constant first in equals keeps a null sender id from throwing; the screen
        // type passed is 3002 for this sender and 3003 for the next.
        if ("10001".equals(pushNotificationMessage.getSenderId())) {
            IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10001", null);
            Intent intent = new Intent(context, ChatSystemActivity.class);
            intent.putExtra("type", 3002);
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if ("10002".equals(pushNotificationMessage.getSenderId())) {
            IMUtil.clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "10002", null);
            Intent intent = new Intent(context, ChatSystemActivity.class);
            intent.putExtra("type", 3003);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // For these vendor channels the click is claimed as handled without opening anything here.
        if (pushType == PushType.XIAOMI) {
            return true;
        } else if (pushType == PushType.MEIZU) {
            return true;
        } else if (pushType == PushType.VIVO) {
            return true;
        } else if (pushType == PushType.GOOGLE_FCM) {
            return true;
        } else if (pushType == PushType.RONG) {
            // An empty sender id cannot name a conversation, so the click falls back to default
            // handling.
            if (TextUtils.isEmpty(pushNotificationMessage.getSenderId())) {
                return false;
            }
            IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE, pushNotificationMessage.getSenderId(), pushNotificationMessage.getSenderName(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
        if (pushType.equals(PushType.HUAWEI)) {
            if (l == 907135003L) {
                needUpdate = true;
            }
        }
    }
}
