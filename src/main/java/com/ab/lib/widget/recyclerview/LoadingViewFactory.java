/*
 * Contract for building a LoadingViews set from a Context.
 */
package com.ab.lib.widget.recyclerview;

import android.content.Context;

public interface LoadingViewFactory {
    LoadingViews createViews(Context context);
}
