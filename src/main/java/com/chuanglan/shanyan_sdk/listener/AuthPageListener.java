package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Told when the auth page is shown (1000) and when it closes (1011).
 */
public interface AuthPageListener extends ResultReceiver {
}
