/*
 * Wraps an array that is kept by reference and not copied. The count is its length, and a null
 * element would throw when its text is asked for.
 */
package com.ixterex.WeFlexApp.view.wheelview.adapter;

import android.content.Context;

/**
 * The given items, each shown by its toString.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return items[index].toString();
    }
}
