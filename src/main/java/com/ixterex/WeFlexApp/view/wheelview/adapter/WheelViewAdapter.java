package com.ixterex.WeFlexApp.view.wheelview.adapter;

/**
 * The items that a WheelView shows, as text.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
