package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Answers init once: code 1022 when the SDK is ready.
 */
public interface InitResultListener extends ResultReceiver {
}
