/*
 * Base broadcast receiver whose final onReceive first passes each intent to an IntentHandler when
 * one is held, then calls dispatchReceive, the empty hook subclasses override to handle the
 * broadcast.
 */
package com.live.android.erliaorio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * android广播的基础，如果需要处理广播，则继承这个类。
 */
public class BaseReceiver extends BroadcastReceiver {
    private IntentHandler intentHandler;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intentHandler != null) {
            intentHandler.handleIntent(intent);
        }
        dispatchReceive(context, intent);
    }

    public void dispatchReceive(Context context, Intent intent) {

    }
}
