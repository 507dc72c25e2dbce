package com.chuanglan.shanyan_sdk.listener;

import com.chuanglan.shanyan_sdk.callback.ResultReceiver;

/**
 * Answers getPhoneInfo: code 1022 when the carrier pre-fetch succeeded.
 */
public interface GetPhoneInfoListener extends ResultReceiver {
}
