/*
 * Static wrapper over the RongCloud IM SDK that the rest of the app calls. initRongIM must run
 * first: it initialises the SDK, registers the custom message types and their item templates, and
 * replaces the stock input-bar extension. After connect, the listener setters, conversation
 * helpers and send methods run against that state. Every text, voice, gift and room send goes
 * through the private sendMessage as a private conversation, while images take the SDK's own
 * upload path. informVoice and informShake keep the last notification choice given to
 * setIMVoiceAndVibrate.
 */
package com.live.android.erliaorio.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.live.android.erliaorio.activity.FakeConversationActivity;
import com.live.android.erliaorio.callback.Callback;
import com.live.android.erliaorio.im.custom.CallCustomMessage;
import com.live.android.erliaorio.im.custom.CallMessageProvider;
import com.live.android.erliaorio.im.custom.GifCustomMessage;
import com.live.android.erliaorio.im.custom.GiftMessageProvider;
import com.live.android.erliaorio.im.custom.ImageCustomMessage;
import com.live.android.erliaorio.im.custom.ImageMessageProvider;
import com.live.android.erliaorio.im.custom.RedDotMessage;
import com.live.android.erliaorio.im.custom.RoomTextCustomMessage;
import com.live.android.erliaorio.im.custom.SystemTipsMessageItemProvider;
import com.live.android.erliaorio.im.custom.TVWallMessage;
import com.live.android.erliaorio.im.custom.TextCustomMessage;
import com.live.android.erliaorio.im.custom.TextMessageProvider;
import com.live.android.erliaorio.im.custom.VoiceCustomMessage;
import com.live.android.erliaorio.im.custom.VoiceMessageProvider;
import com.live.android.erliaorio.im.plugin.MyExtensionModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;

/**
 * 融云的统一入口：初始化、连接、会话和发消息都走这里
 */
public class IMUtil {
    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";

    // 新消息提醒：声音、震动（1 开 0 关）
    private static int informVoice = 1;
    /**
     * Both are written and read only in setIMVoiceAndVibrate, so they hold the last values passed
     * in.
     */
    private static int informShake = 1;

    /**
     * 初始化融云，注册自定义消息、消息模板和输入栏扩展
     */
    public static void initRongIM(Context context) {
        RongIM.init(context, RONG_APP_KEY);

        // Registering a content class lets the SDK encode and decode that custom message; the
        // templates below set how items are drawn in the chat view.
        RongIM.registerMessageType(TextCustomMessage.class);
        RongIM.registerMessageType(ImageCustomMessage.class);
        RongIM.registerMessageType(VoiceCustomMessage.class);
        RongIM.registerMessageType(GifCustomMessage.class);
        RongIM.registerMessageType(CallCustomMessage.class);
        RongIM.registerMessageType(RedDotMessage.class);
        RongIM.registerMessageType(RoomTextCustomMessage.class);
        RongIM.registerMessageType(TVWallMessage.class);

        RongIM.registerMessageTemplate(new TextMessageProvider());
        RongIM.registerMessageTemplate(new ImageMessageProvider());
        RongIM.registerMessageTemplate(new VoiceMessageProvider());
        RongIM.registerMessageTemplate(new GiftMessageProvider());
        RongIM.registerMessageTemplate(new CallMessageProvider());
        RongIM.registerMessageTemplate(new SystemTipsMessageItemProvider());

        // 用自己的扩展替换默认扩展（去掉文件，加礼物和通话）
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        if (modules != null) {
            for (IExtensionModule module : modules) {
                // Comparing exact classes removes only the stock module; subclasses of
                // DefaultExtensionModule stay registered.
                if (module.getClass() == DefaultExtensionModule.class) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(module);
                }
            }
        }
        // Registered after the stock module is removed, so the input bar shows this module's
        // plugins.
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        // Needs initRongIM to have run; the outcome arrives through callback.
        RongIM.connect(token, callback);
    }

    /**
     * 退出登录，不再接收推送
     */
    public static void imLogout() {
        RongIM.getInstance().logout();
    }

    /**
     * 打开私聊页，targetId 和 title 放在会话 URI 的参数里
     */
    public static void startConversation(Context context, Conversation.ConversationType conversationType,
                                         String targetId, String title, Bundle bundle) {
        // A null context or type, or an empty targetId, returns without opening anything.
        if (context == null || conversationType == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        // The activity is named explicitly, so the URI only carries targetId and title, and any
        // bundle rides along as extras.
        Intent intent = new Intent(context, FakeConversationActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RongIM.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIM.setConnectionStatusListener(listener);
    }

    public static void setMessageInterceptor(RongIM.MessageInterceptor interceptor) {
        RongIM.getInstance().setMessageInterceptor(interceptor);
    }

    public static void setSendMessageListener(RongIM.OnSendMessageListener listener) {
        RongIM.getInstance().setSendMessageListener(listener);
    }

    public static void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        RongIM.setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        RongIM.setConversationListBehaviorListener(listener);
    }

    /**
     * types 里各会话的未读总数变化时回调
     */
    public static void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                            Conversation.ConversationType... types) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, types);
    }

    public static void refreshUserInfo(long uid, String name, String head) {
        // The numeric uid becomes the IM user id string; an empty head gives Uri.EMPTY rather than
        // parsing an empty string.
        UserInfo userInfo = new UserInfo(String.valueOf(uid), name, TextUtils.isEmpty(head) ? Uri.EMPTY : Uri.parse(head));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * 声音和震动都关掉时整天免打扰，否则取消免打扰
     */
    public static void setIMVoiceAndVibrate(int voice, int vibrate) {
        informVoice = voice;
        informShake = vibrate;
        // Both at 0 sets quiet hours from 00:00:00 for 1439 minutes, one minute short of 24 × 60,
        // which covers the whole day. Example: (0, 1) removes the quiet hours, so vibrating alone
        // still notifies.
        if (informVoice == 0 && informShake == 0) {
            RongIMClient.getInstance().setNotificationQuietHours("00:00:00", 1439, null);
        } else {
            RongIMClient.getInstance().removeNotificationQuietHours(null);
        }
    }

    public static void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public static void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                          int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count, callback);
    }

    public static void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                 RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public static void clearUnreadMessage(String targetId, Conversation.ConversationType type) {
        // The null callback means the result is ignored.
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    public static void clearTextMessageDraft(Conversation.ConversationType type, String targetId,
                                             RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearTextMessageDraft(type, targetId, callback);
    }

    /**
     * 删除会话里的全部消息，会话本身保留
     */
    public static void deleteMessage(String targetId, Conversation.ConversationType type) {
        // With a null callback, success or failure is not reported.
        RongIMClient.getInstance().deleteMessages(type, targetId, null);
    }

    public static void removeConversation(String targetId, Conversation.ConversationType type,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public static void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                            RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    /**
     * 在私聊里插入一条本地灰色提示，不发给对方
     */
    public static void insertMessage(String targetId, String text) {
        // The notice is stored locally with status SENT, so it shows as sent although nothing goes
        // to the other side.
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId,
                Message.SentStatus.SENT, InformationNotificationMessage.obtain(text), null);
    }

    public static void sendTextMessage(String text, String targetId, String extra) {
        TextMessage content = TextMessage.obtain(text);
        content.setExtra(extra);
        // The message text itself is used as the push text.
        sendMessage(targetId, content, text, null);
    }

    public static void sendVoiceMessage(String voicePath, String targetId, int duration, String extra) {
        if (TextUtils.isEmpty(voicePath)) {
            return;
        }
        // The local file is wrapped as a file URI, and duration is passed on as given.
        VoiceMessage content = VoiceMessage.obtain(Uri.fromFile(new File(voicePath)), duration);
        content.setExtra(extra);
        sendMessage(targetId, content, "[语音]", null);
    }

    public static void sendImageMessage(String imagePath, String targetId, String extra) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Uri localUri = Uri.fromFile(new File(imagePath));
        // The same local URI serves as thumbnail and original; sendImageMessage takes the
        // image-specific send path instead of sendMessage.
        ImageMessage content = ImageMessage.obtain(localUri, localUri);
        content.setExtra(extra);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        // Every callback is empty, so the caller learns nothing about upload progress or the
        // result.
        RongIM.getInstance().sendImageMessage(message, "[图片]", null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    /**
     * 礼物消息；fromRoom 为 1 表示通话中送出，callId 是那次通话
     */
    public static void sendGiftMessage(String gifUrl, int gifTime, String giftIcon, String giftName, String targetId,
                                       int fromRoom, String fromUserName, long callId, String fromUserHead) {
        // Same send with no callback, so nothing is notified on success.
        sendGiftMessageCallBack(gifUrl, gifTime, giftIcon, giftName, targetId, fromRoom, fromUserName, callId,
                fromUserHead, null);
    }

    /**
     * 同 sendGiftMessage，发送成功后回调 callback
     */
    public static void sendGiftMessageCallBack(String gifUrl, int gifTime, String giftIcon, String giftName,
                                               String targetId, int fromRoom, String fromUserName, long callId,
                                               String fromUserHead, final Callback callback) {
        GifCustomMessage content = GifCustomMessage.obtain(gifUrl, gifTime, giftIcon, giftName, fromRoom,
                fromUserName, callId, fromUserHead);
        // Only onSuccess acts, so callback.onEvent runs only after a successful send; errors call
        // nothing.
        sendMessage(targetId, content, "[礼物]", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onEvent();
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 通话中的文字消息，只在房间里显示
     */
    public static void sendRoomTextMessage(String text, String name, String targetId, long callId, long fromUid,
                                           long msgId, IRongCallback.ISendMessageCallback callback) {
        RoomTextCustomMessage content = RoomTextCustomMessage.obtain(text, name, callId, fromUid, msgId);
        // A null push content means no push text is supplied for this message.
        sendMessage(targetId, content, null, callback);
    }

    private static void sendMessage(String targetId, MessageContent content, String pushContent,
                                    IRongCallback.ISendMessageCallback callback) {
        // An empty targetId returns silently, and the callback is never called.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        // Every message sent through here goes to a private conversation with targetId.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(message, pushContent, null, callback);
    }
}
