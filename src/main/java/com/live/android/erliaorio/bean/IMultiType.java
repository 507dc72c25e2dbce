/*
 * Lets list items report which row layout they use through a single int method.
 */
package com.live.android.erliaorio.bean;

public interface IMultiType {

    public int getItemViewType();
    
}
