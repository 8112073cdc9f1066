/*
 * Makes an inclusive range of numbers into text. For example, range 1..12 with format "%02d" and
 * label "h" gives 12 items, and index 0 reads "01h".
 */
package com.ixterex.WeFlexApp.view.wheelview.adapter;

import android.content.Context;

/**
 * The numbers from minValue through maxValue, each written with the format when one is given and
 * followed by the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    /**
     * Null until setLabel is called, so no suffix is added by default.
     */
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so range 1..12 gives 12 - 1 + 1 = 12.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Index 0 maps to minValue. The index is not range-checked here.
        int value = minValue + index;
        // The format receives the single int value, so it must have one integer conversion.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
