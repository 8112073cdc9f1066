/*
 * Draws the adapter's texts around currentItem, with the rows shifted by scrollingOffset during a
 * drag. onTouchEvent adds each move to that offset and turns every full item height into a
 * one-step moveBy. On release it snaps by at most one more step and resets the offset. Scroll
 * listeners hear of the first move of a gesture and of its end, but only if a move happened.
 */
package com.ixterex.WeFlexApp.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. Dragging by one item height moves the current item by one
 * (upwards to the next item), wrapping at the ends when cyclic; on release it snaps to the nearest
 * item.
 */
public class WheelView extends View {

    /**
     * Five rows fill the measured height. onDraw paints one more row above and below so rows
     * sliding in during a drag show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private boolean cyclic;
    private int currentItem;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Paint textPaint;
    /**
     * Forty density-independent pixels. At density 2 this is 80 px, and the view asks for 5 × 80 =
     * 400 px of height.
     */
    private int itemHeight;
    private float lastTouchY;
    /** Pixels dragged since the current item last changed. */
    private float scrollingOffset;
    private boolean isScrollingPerformed;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A new adapter with fewer items keeps the current item inside its range.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // For example, current item 7 with a new 5-item adapter gives min(7, 4) = 4. An empty
        // adapter gives min(7, -1) = -1, and max then makes it 0.
        currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Not clamped, so callers pass an index inside the adapter's range.
        currentItem = index;
        invalidate();
    }

    private void moveBy(int delta) {
        // Without an adapter, or with no items, the current item stays where it is.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int item = currentItem + delta;
        // With 5 items and cyclic on, item -1 becomes (-1 + 5) % 5 = 4 and item 5 becomes 0.
        // Otherwise the index is clamped to 0..4.
        currentItem = cyclic ? (item % count + count) % count : Math.max(0, Math.min(item, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the default. Height asks for five rows but gives way to the parent's spec
        // through resolveSize.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Adding the drag offset makes all rows follow the finger until a full item height is
        // reached.
        float centerY = getHeight() / 2f + scrollingOffset;
        // With VISIBLE_ITEMS at 5, i runs from -3 to 3, which gives seven rows with the current
        // item at i = 0.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps like moveBy, so a cyclic wheel shows the last items above item 0.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The centre row gets the dark colour and all others the light one.
            textPaint.setColor(getResources().getColor(i == 0 ? R.color.black_dark : R.color.black_light));
            // ascent is negative and descent positive. Subtracting half their sum puts the middle
            // of the text on the row's centre line.
            float baseline = centerY + i * itemHeight - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(viewAdapter.getItemText(index).toString(), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without an adapter leaves the gesture to other views.
        if (viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Stops an enclosing scrolling parent from taking the vertical drag away from the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollingOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging up makes the offset negative and moves to later items. For example,
                // with 80 px items, a -200 px drag steps twice (-200 to -120 to -40) and leaves
                // -40 to draw.
                while (scrollingOffset <= -itemHeight) {
                    moveBy(1);
                    scrollingOffset += itemHeight;
                }
                // The mirror case for dragging down, which moves to earlier items.
                while (scrollingOffset >= itemHeight) {
                    moveBy(-1);
                    scrollingOffset -= itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest item. With 80 px items, an offset of -40 is not past half
                // and stays put, while -50 steps forward one more.
                if (Math.abs(scrollingOffset) > itemHeight / 2f) {
                    moveBy(scrollingOffset < 0 ? 1 : -1);
                }
                scrollingOffset = 0;
                // A tap with no ACTION_MOVE never set the flag, so no listener hears of it.
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                invalidate();
                break;
        }
        // Consuming ACTION_DOWN is what makes the later move and up events of the gesture reach
        // this view.
        return true;
    }
}
