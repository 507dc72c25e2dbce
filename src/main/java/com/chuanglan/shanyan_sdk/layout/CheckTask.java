/*
 * Abstract check run with a Context and flag, reporting through a CheckListener.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;

public abstract class CheckTask {

    public abstract  void execute(Context context, Boolean checkResult);

    public abstract  void setListener(SoCheckTask.CheckListener listener);
}
