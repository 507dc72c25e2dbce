/*
 * Exposes an array to a WheelView: each item by index as a string, plus a width hint that is
 * either the fixed length given or the longest item's string length.
 */
package com.live.android.erliaorio.widget.pickerview.adapter;

/**
 * Wheel items from an array.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(T[] items) {
        // -1 means the items are measured instead of using a fixed length.
        this(items, -1);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (items != null && index >= 0 && index < items.length) {
            // String.valueOf turns a null element into the text "null".
            return String.valueOf(items[index]);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // A fixed length of 0 or less falls through to measuring each item.
        if (length > 0) return length;
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
