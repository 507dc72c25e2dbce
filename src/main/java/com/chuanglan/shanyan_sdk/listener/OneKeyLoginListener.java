package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Answers the login button of the auth page: code 1000 with {"token": ...}, 1011 when the user backs out. May fire several times during one page.
 */
public interface OneKeyLoginListener extends ResultReceiver {
}
