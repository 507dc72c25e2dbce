/*
 * Contract exposing four views: loading, error, no-more and idle.
 */
package com.ab.lib.widget.recyclerview;

import android.view.View;

public interface LoadingViews {
    public View getLoadingView();
    public View getErrorView();
    public View getNoMoreView();
    public View getIdleView();
}
