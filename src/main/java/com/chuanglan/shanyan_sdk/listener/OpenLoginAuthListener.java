package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Answers openLoginAuth once: code 1000 when the auth page was opened.
 */
public interface OpenLoginAuthListener extends ResultReceiver {
}
