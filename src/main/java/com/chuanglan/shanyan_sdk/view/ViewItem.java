/*
 * Public fields with no logic; both flags default to false and the view and receiver to null until
 * they are set.
 */
package com.chuanglan.shanyan_sdk.view;

import android.view.View;

import com.chuanglan.shanyan_sdk.callback.ViewReceiver;

/**
 * A view added to the top of the auth page; visible keeps the page's own title shown beside it,
 * finish closes the page on a tap.
 */
public class ViewItem {
    public boolean visible;
    public boolean finish;
    public View view;
    public ViewReceiver receiver;
}
