/*
 * Works like ArrayWheelAdapter over a List: getItem returns each element's String.valueOf by
 * index, or null out of range, and getMaximumLength returns the fixed length when positive, else
 * the longest string.
 */
package com.live.android.erliaorio.widget.pickerview.adapter;

import java.util.List;

/**
 * Wheel items from a list.
 */
public class ListWheelAdapter<T> implements WheelAdapter {

    private final List<T> items;
    private final int length;

    public ListWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    public ListWheelAdapter(List<T> items) {
        this(items, -1);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return String.valueOf(items.get(index));
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // WheelView turns this into its width, so TimeWheelMain's fixed 5 gives 5 × 16 + 24 =
        // 104dp per wheel.
        if (length > 0) return length;
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // Uses each item's string length; an empty list gives 0, which WheelView raises to 2.
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
