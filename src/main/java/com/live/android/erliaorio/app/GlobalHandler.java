/*
 * A single main-thread Handler, created lazily through a holder class, that passes every message
 * it receives to each registered listener. Listeners are kept in a HashSet, so adding one twice
 * keeps a single copy and delivery order is unspecified; clearListeners also drops queued messages
 * and callbacks.
 */
package com.live.android.erliaorio.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GlobalHandler extends Handler {

    private Set<MessageListener> listeners = new HashSet<>();

    private String tag = GlobalHandler.class.getSimpleName();

    private GlobalHandler() {
        // Bound to the main looper, so handleMessage and every listener run on the UI thread,
        // whichever thread sends the message.
        super(Looper.getMainLooper());
        Log.e(tag, "GlobalHandler创建");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        for (MessageListener listener : listeners) {
            listener.onMessage(msg);
        }
    }


    private static class InstanceHolder {
        private static final GlobalHandler INSTANCE = new GlobalHandler();
    }

    public static GlobalHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void clearListeners() {
        listeners.clear();
        removeCallbacksAndMessages(null);
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

}
