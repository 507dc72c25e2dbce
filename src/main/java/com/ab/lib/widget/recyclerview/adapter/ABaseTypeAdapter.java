/*
 * Abstract adapter over ABaseViewHolderAdapter that adds only a logging tag.
 */
package com.ab.lib.widget.recyclerview.adapter;

public abstract class ABaseTypeAdapter<T> extends ABaseViewHolderAdapter<T>{
    private static final String TAG = "ABaseTypeAdapter";
}
