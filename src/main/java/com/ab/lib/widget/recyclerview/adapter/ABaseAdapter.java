/*
 * Abstract adapter base that holds an item click listener and an item long-click listener, each
 * typed by the item type T and set through its setter. Both listener interfaces declare no
 * methods, so these fields carry no callbacks.
 */
package com.ab.lib.widget.recyclerview.adapter;

public abstract class ABaseAdapter<T> extends ABaseViewHolderAdapter<T> {
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener<T> {

    }
    public interface OnItemLongClickListener<T> {
    }

}
