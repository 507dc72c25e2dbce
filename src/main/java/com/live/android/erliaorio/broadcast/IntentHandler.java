/*
 * Callback that BaseReceiver, when holding one, gives each received Intent.
 */
package com.live.android.erliaorio.broadcast;

import android.content.Intent;

/**
 * 广播类的信息处理，需要处理广播的消息，则实现该接口。
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
