/*
 * Stand-in for the ConvenientBanner library, which no registry serves: only what the app calls.
 * A pager of pages made by the holder creator, an indicator row drawn from two images and a
 * turn to the next page every given milliseconds.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<T> datas = new ArrayList<>();
    private int[] indicatorIds;
    private long turningTime;

    /**
     * The task reposts itself every turningTime and nothing in this stub pauses or stops it; the
     * library's banner stops turning while it is touched and resumes on release.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            postDelayed(turningTask, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        // This pager has exactly one page per item, so swiping stops at the ends; the library's
        // banner loops by default. Only the timer wraps here, e.g. from 1 of 2 back to 0.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder holder = holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateIndicator();
        return this;
    }

    /**
     * ids[0] marks the other pages, ids[1] the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        updateIndicator();
        return this;
    }

    public ConvenientBanner startTurning(long time) {
        turningTime = time;
        removeCallbacks(turningTask);
        postDelayed(turningTask, time);
        return this;
    }

    private void updateIndicator() {
        indicatorLayout.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(4, 0, 4, 8);
            pointView.setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
            indicatorLayout.addView(pointView);
        }
    }
}
