/*
 * Contract between WheelView and its item source: a count, the text at an index, and a length that
 * WheelView uses to size its width.
 */
package com.live.android.erliaorio.widget.pickerview.adapter;

/**
 * Items of a wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * The text of the item, or null when the index is outside the items.
     */
    String getItem(int index);

    /**
     * The longest item's length in characters, used to size the wheel.
     */
    int getMaximumLength();
}
