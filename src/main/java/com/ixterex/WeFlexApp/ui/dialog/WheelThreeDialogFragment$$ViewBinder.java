/*
 * Binds the year, month and day wheels of WheelThreeDialogFragment and routes the cancel and
 * complete buttons to its onClick. The buttons are looked up only for their listeners and kept in
 * no field, so unbind clears just the three wheels.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.view.wheelview.WheelView;

public class WheelThreeDialogFragment$$ViewBinder<T extends WheelThreeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_year, "field 'mYearWv'");
    target.mYearWv = finder.castView(view, R.id.wv_year, "field 'mYearWv'");
    view = finder.findRequiredView(source, R.id.wv_month, "field 'mMonthWv'");
    target.mMonthWv = finder.castView(view, R.id.wv_month, "field 'mMonthWv'");
    view = finder.findRequiredView(source, R.id.wv_day, "field 'mDayWv'");
    target.mDayWv = finder.castView(view, R.id.wv_day, "field 'mDayWv'");
    // The quoted text says only the method needs this view, but the lookup still fails if the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    // Complete uses the same debounced forwarding as cancel. onClick tells the two apart by view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mYearWv = null;
    target.mMonthWv = null;
    target.mDayWv = null;
  }
}
