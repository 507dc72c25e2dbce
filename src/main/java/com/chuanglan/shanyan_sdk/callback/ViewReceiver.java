/*
 * Callback handing implementers an Android Context together with a View.
 */
package com.chuanglan.shanyan_sdk.callback;

import android.content.Context;
import android.view.View;

public interface ViewReceiver {
    void onView(Context context, View view);
}
