// Stand-in for Rong IM (io.rong.imlib.RongIMClient): connects with the IM token at the server stand-in
// (POST im/connect), polls im/poll on a background thread and delivers on the main thread, sends through
// im/send, and keeps messages and conversations in memory per logged-in user.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    // object name of the recall command between clients
    static final String RECALL_OBJECT_NAME = "RC:RcCmd";
    private static final long POLL_INTERVAL_MS = 300L;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> MESSAGE_TYPES = new ConcurrentHashMap<>();

    private static Context appContext;
    private static OnReceiveMessageListener receiveListener;
    private static OnReceiveMessageListener messageFilter;
    private static ConnectionStatusListener connectionStatusListener;

    // connects and sends whose answer is not yet handed to the main thread (tests wait for 0)
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One in-memory store per logged-in user, which is lost when the process ends, unlike Rong's
     * client, which keeps each user's messages in a local database.
     */
    private final Map<String, MessageStore> stores = new HashMap<>();
    private final List<OnStoreChangedListener> storeListeners = new CopyOnWriteArrayList<>();
    private volatile String token;
    private volatile String currentUserId;
    private volatile int generation;
    // quiet hours: start "HH:mm:ss" and length in minutes; null start means none
    private String quietStart;
    private int quietSpanMinutes;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(CommandMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The appKey is ignored in this stub, which only keeps the application context, whereas Rong's
     * client uses the key to tie the connection to an app.
     */
    public static void init(Context context, String appKey) {
        init(context);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        MESSAGE_TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    // Seen before the receive listener; returning true consumes the message (used by the imkit layer).
    public static void setMessageFilter(OnReceiveMessageListener filter) {
        messageFilter = filter;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    // ---- callbacks and types ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public interface OnReceiveMessageListener {
        // left: messages still to come in this batch
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int left) {
            // This stub always passes hasPackage and offline as false, while Rong's client reports
            // whether the message came in a package and whether it was received offline.
            return onReceived(message, left, false, false);
        }

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    // Told of every change of the stored messages, conversations or unread state (main thread).
    public interface OnStoreChangedListener {
        void onStoreChanged();
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid."),
            CONN_USER_BLOCKED(6, "User blocked by admin");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }
    }

    /**
     * Only a handful of Rong's connection error codes exist here, and doConnect reports any server
     * result outside them as RC_CONN_TOKEN_INCORRECT.
     */
    public enum ConnectionErrorCode {
        RC_NET_CHANNEL_INVALID(30001),
        RC_NET_UNAVAILABLE(30002),
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_CONN_USER_BLOCKED(31009),
        RC_DISCONN_KICK(31010),
        RC_CONN_TOKEN_EXPIRE(31020),
        UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static ConnectionErrorCode valueOf(int code) {
            for (ConnectionErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Only a few of Rong's error codes are listed, so any other code maps to UNKNOWN through
     * valueOf.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_RESP_TIMEOUT(30003, "message response timeout"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public static int pendingCount() {
        return PENDING.get();
    }

    // Runs a connect or a send on its own thread, counted until it has posted its answer.
    private static void request(final Runnable work, String name) {
        PENDING.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            }
        }, name).start();
    }

    // ---- connection ----

    private void doConnect(final String imToken, final ConnectCallback callback) {
        final int gen = ++generation;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        request(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("token", imToken == null ? "" : imToken);
                    reply = post("im/connect", body);
                } catch (Exception e) {
                    Log.w(TAG, "connect failed: " + e);
                }
                final JSONObject r = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        if (r == null) {
                            setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                            if (callback != null) {
                                callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                            }
                        } else if (r.optBoolean("state") && r.optString("userId", "").length() > 0) {
                            token = imToken;
                            currentUserId = r.optString("userId");
                            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            startPolling(gen, imToken);
                            if (callback != null) {
                                // This stub always reports DATABASE_OPEN_SUCCESS right before
                                // onSuccess because no database is opened, whereas Rong's client
                                // reports the actual outcome of opening its local database.
                                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                                callback.onSuccess(currentUserId);
                            }
                            notifyStoreChanged();
                        } else {
                            ConnectionErrorCode code = ConnectionErrorCode.valueOf(r.optInt("result", -1));
                            if (code == ConnectionErrorCode.UNKNOWN) {
                                code = ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT;
                            }
                            setStatus(code == ConnectionErrorCode.RC_CONN_USER_BLOCKED
                                    ? ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED
                                    : ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            if (callback != null) {
                                callback.onError(code);
                            }
                        }
                    }
                });
            }
        }, "rong-connect");
    }

    private void startPolling(final int gen, final String imToken) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == generation) {
                    try {
                        JSONObject body = new JSONObject();
                        body.put("token", imToken);
                        JSONObject reply = post("im/poll", body);
                        if (!reply.optBoolean("state")) {
                            int result = reply.optInt("result", -1);
                            // 31010: the account signed in elsewhere; 31004: the token is no longer valid
                            if (result == ConnectionErrorCode.RC_DISCONN_KICK.getValue()
                                    || result == ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT.getValue()) {
                                final ConnectionStatusListener.ConnectionStatus s = result == 31010
                                        ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                                        : ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gen == generation) {
                                            generation++;
                                            setStatus(s);
                                        }
                                    }
                                });
                                return;
                            }
                        } else {
                            JSONArray array = reply.optJSONArray("messages");
                            if (array != null && array.length() > 0) {
                                final List<Message> batch = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    batch.add(decode(array.getJSONObject(i)));
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gen == generation) {
                                            deliver(batch);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // the server may be briefly unreachable: keep polling
                        Log.w(TAG, "poll failed: " + e);
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "rong-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(s);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    // Stops polling and keeps the stored messages of this user.
    public void disconnect() {
        generation++;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        token = null;
        currentUserId = null;
        notifyStoreChanged();
    }

    // No notifications are shown by this stand-in; the setting is kept for whoever reads it.
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        quietStart = startTime;
        quietSpanMinutes = spanMinutes;
        done(callback);
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        quietStart = null;
        quietSpanMinutes = 0;
        done(callback);
    }

    public String getNotificationQuietStart() {
        return quietStart;
    }

    public int getNotificationQuietSpanMinutes() {
        return quietSpanMinutes;
    }

    private void done(final OperationCallback callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    // ---- wire ----

    private static String baseUrl() {
        String base = System.getProperty("erliao.server", "http://127.0.0.1:18080/");
        return base.endsWith("/") ? base : base + "/";
    }

    private static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(out);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = is.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                }
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                throw new IOException("HTTP " + code + " with empty body");
            }
            return new JSONObject(text);
        } finally {
            conn.disconnect();
        }
    }

    private Message decode(JSONObject json) throws JSONException {
        Message m = new Message();
        m.setUId(json.optString("messageUId", null));
        m.setSenderUserId(json.optString("senderUserId", null));
        m.setTargetId(json.optString("targetId", null));
        m.setConversationType(Conversation.ConversationType.setValue(json.optInt("conversationType", 1)));
        m.setObjectName(json.optString("objectName", null));
        m.setSentTime(json.optLong("sentTime", System.currentTimeMillis()));
        m.setReceivedTime(System.currentTimeMillis());
        boolean mine = currentUserId != null && currentUserId.equals(m.getSenderUserId());
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.SENT);
        m.setReceivedStatus(new Message.ReceivedStatus(mine ? 1 : 0));
        Object content = json.opt("content");
        String text = content == null || content == JSONObject.NULL ? "{}" : content.toString();
        if (RECALL_OBJECT_NAME.equals(m.getObjectName())) {
            JSONObject recall = new JSONObject(text);
            m.setExtra(recall.optString("messageUId", null));
            m.setContent(InformationNotificationMessage.obtain(recall.optString("notice", "")));
            return m;
        }
        m.setContent(decodeContent(m.getObjectName(), text.getBytes(StandardCharsets.UTF_8)));
        return m;
    }

    private static MessageContent decodeContent(String objectName, byte[] data) {
        Class<? extends MessageContent> type = objectName == null ? null : MESSAGE_TYPES.get(objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            Log.w(TAG, "cannot decode " + objectName + ": " + e);
            return null;
        }
    }

    private static boolean persisted(MessageContent content) {
        if (content == null) {
            return false;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    // main thread
    private void deliver(List<Message> batch) {
        for (int i = 0; i < batch.size(); i++) {
            Message m = batch.get(i);
            int left = batch.size() - 1 - i;
            if (RECALL_OBJECT_NAME.equals(m.getObjectName())) {
                applyRecall(m);
                continue;
            }
            if (persisted(m.getContent())) {
                store().add(m);
            }
            boolean consumed = messageFilter != null && messageFilter.onReceived(m, left);
            if (!consumed && receiveListener != null) {
                receiveListener.onReceived(m, left);
            }
        }
        notifyStoreChanged();
    }

    private void applyRecall(Message command) {
        // the command's extra holds the recalled message's UId (see decode)
        Message target = store().byUId(command.getExtra());
        if (target != null) {
            String notice = command.getContent() instanceof InformationNotificationMessage
                    ? ((InformationNotificationMessage) command.getContent()).getMessage() : null;
            target.setContent(InformationNotificationMessage.obtain(notice == null || notice.isEmpty() ? "对方撤回了一条消息" : notice));
            target.setObjectName("RC:InfoNtf");
        }
    }

    // ---- store ----

    private synchronized MessageStore store() {
        String key = currentUserId == null ? "" : currentUserId;
        MessageStore s = stores.get(key);
        if (s == null) {
            s = new MessageStore();
            stores.put(key, s);
        }
        return s;
    }

    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        if (!storeListeners.contains(listener)) {
            storeListeners.add(listener);
        }
    }

    public void removeOnStoreChangedListener(OnStoreChangedListener listener) {
        storeListeners.remove(listener);
    }

    public void notifyStoreChanged() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (OnStoreChangedListener l : storeListeners) {
                    l.onStoreChanged();
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        // On the main thread the runnable runs at once, so a callback fires before the calling
        // method returns. Rong's client answers its callbacks asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private void changed(ResultCallback<Boolean> callback, boolean changed) {
        if (changed) {
            notifyStoreChanged();
        }
        success(callback, true);
    }

    // ---- sending ----

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(final Message message, final String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentTime(System.currentTimeMillis());
        // pin the object name, so a later content change (recall) keeps the message readable
        message.setObjectName(message.getObjectName());
        if (persisted(message.getContent())) {
            store().add(message);
            notifyStoreChanged();
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        final String imToken = token;
        if (imToken == null || message.getContent() == null || message.getTargetId() == null) {
            failSend(message, callback, imToken == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.PARAMETER_ERROR);
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("token", imToken);
            body.put("conversationType", message.getConversationType() == null ? 1 : message.getConversationType().getValue());
            body.put("targetId", message.getTargetId());
            body.put("objectName", message.getObjectName());
            byte[] encoded = message.getContent().encode();
            body.put("content", encoded == null ? "{}" : new String(encoded, StandardCharsets.UTF_8));
            body.put("pushContent", pushContent == null ? "" : pushContent);
        } catch (JSONException e) {
            failSend(message, callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        postToServer(body, message, callback);
    }

    private void postToServer(final JSONObject body, final Message message, final IRongCallback.ISendMessageCallback callback) {
        request(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    reply = post("im/send", body);
                } catch (Exception e) {
                    Log.w(TAG, "send failed: " + e);
                }
                final JSONObject r = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (r != null && r.optBoolean("state")) {
                            message.setUId(r.optString("messageUId", null));
                            message.setSentTime(r.optLong("sentTime", message.getSentTime()));
                            message.setSentStatus(Message.SentStatus.SENT);
                            notifyStoreChanged();
                            if (callback != null) {
                                callback.onSuccess(message);
                            }
                        } else {
                            failSend(message, callback, r == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.valueOf(r.optInt("result", -1)));
                        }
                    }
                });
            }
        }, "rong-send");
    }

    private void failSend(final Message message, final IRongCallback.ISendMessageCallback callback, final ErrorCode code) {
        message.setSentStatus(Message.SentStatus.FAILED);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notifyStoreChanged();
                if (callback != null) {
                    callback.onError(message, code);
                }
            }
        });
    }

    // Replaces the message by a notice on this side and tells the other side which message to replace.
    public void recallMessage(final Message message, String pushContent, final ResultCallback<InformationNotificationMessage> callback) {
        Message stored = store().byId(message.getMessageId());
        final InformationNotificationMessage notice = InformationNotificationMessage.obtain("你撤回了一条消息");
        if (stored == null || stored.getUId() == null || token == null) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        // This stub puts an InformationNotificationMessage with object name RC:InfoNtf in place of
        // the recalled message, while Rong's client stores a RecallNotificationMessage there.
        stored.setContent(notice);
        stored.setObjectName("RC:InfoNtf");
        message.setContent(notice);
        message.setObjectName("RC:InfoNtf");
        notifyStoreChanged();
        JSONObject body = new JSONObject();
        try {
            JSONObject content = new JSONObject();
            content.put("messageUId", stored.getUId());
            content.put("notice", pushContent == null ? "" : pushContent);
            body.put("token", token);
            body.put("conversationType", stored.getConversationType().getValue());
            body.put("targetId", stored.getTargetId());
            body.put("objectName", RECALL_OBJECT_NAME);
            body.put("content", content.toString());
            body.put("pushContent", pushContent == null ? "" : pushContent);
        } catch (JSONException e) {
            return;
        }
        Message command = Message.obtain(stored.getTargetId(), stored.getConversationType(), null);
        postToServer(body, command, null);
        success(callback, notice);
    }

    // ---- local store operations ----

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus == null ? Message.SentStatus.SENT : sentStatus);
        m.setReceivedStatus(new Message.ReceivedStatus(1));
        m.setSentTime(sentTime);
        store().add(m);
        notifyStoreChanged();
        success(callback, m);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderUserId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderUserId);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        store().add(m);
        notifyStoreChanged();
        success(callback, m);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        success(callback, store().conversations());
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        success(callback, store().conversations(types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        success(callback, store().conversation(type, targetId));
    }

    // Newest first; oldestMessageId -1 starts from the newest message.
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        success(callback, store().history(type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        success(callback, store().history(type, targetId, -1, count));
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        success(callback, store().byId(messageId));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        changed(callback, messageIds != null && store().delete(messageIds));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        changed(callback, store().clear(type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        changed(callback, store().clear(type, targetId));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        changed(callback, store().remove(type, targetId));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        changed(callback, store().setTop(type, targetId, isTop));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        changed(callback, store().markRead(type, targetId));
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        Message m = store().byId(messageId);
        if (m != null) {
            m.setExtra(value);
        }
        changed(callback, m != null);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message m = store().byId(messageId);
        if (m != null) {
            m.setReceivedStatus(receivedStatus);
        }
        changed(callback, m != null);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        success(callback, store().totalUnread());
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        success(callback, store().totalUnread(types));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        success(callback, store().unread(type, targetId));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content, ResultCallback<Boolean> callback) {
        store().setDraft(type, targetId, content);
        success(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        success(callback, store().getDraft(type, targetId));
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        store().setDraft(type, targetId, null);
        success(callback, true);
    }
}
