package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Answers the local number check: code 1000 when the number is this phone's.
 */
public interface AuthenticationListener extends ResultReceiver {
}
