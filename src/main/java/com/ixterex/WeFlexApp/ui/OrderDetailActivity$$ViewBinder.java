/*
 * Connects the order detail screen's view fields to the views of its layout by id, and sends taps
 * on the cancel button to the activity's onClick. bind finds each view through the Finder, casts
 * it to the field's type and stores it; ButterKnife's findRequiredView throws with the given
 * description if an id is missing from the layout. unbind clears the same ten fields so the
 * activity stops referring to the views after it is unbound.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

/**
 * T may be the activity or a subclass of it. The fields are written directly, so they must stay
 * visible to this class, which lives in the same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mOrderStateTv'");
    target.mOrderStateTv = finder.castView(view, R.id.tv_order_state, "field 'mOrderStateTv'");
    view = finder.findRequiredView(source, R.id.tv_course_place, "field 'mVenueNameTv'");
    target.mVenueNameTv = finder.castView(view, R.id.tv_course_place, "field 'mVenueNameTv'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mCourseNameTv'");
    target.mCourseNameTv = finder.castView(view, R.id.tv_course_name, "field 'mCourseNameTv'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'mCoachNameTv'");
    target.mCoachNameTv = finder.castView(view, R.id.tv_coach_name, "field 'mCoachNameTv'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mCourseTimeTv'");
    target.mCourseTimeTv = finder.castView(view, R.id.tv_course_time, "field 'mCourseTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'mCardNameTv'");
    target.mCardNameTv = finder.castView(view, R.id.tv_card_name, "field 'mCardNameTv'");
    view = finder.findRequiredView(source, R.id.tv_card_count, "field 'mCardCountTv'");
    target.mCardCountTv = finder.castView(view, R.id.tv_card_count, "field 'mCardCountTv'");
    view = finder.findRequiredView(source, R.id.tv_order_detail, "field 'mOrderDetailTv'");
    target.mOrderDetailTv = finder.castView(view, R.id.tv_order_detail, "field 'mOrderDetailTv'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mOrderTimeTv'");
    target.mOrderTimeTv = finder.castView(view, R.id.tv_order_time, "field 'mOrderTimeTv'");
    // One lookup serves both the field and the click listener, which is why this description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_book_confirm, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_book_confirm, "field 'mCancelBtn'");
    // The debouncing listener drops rapid repeat taps before they reach target.onClick, so a quick
    // double tap shows the cancel dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mOrderStateTv = null;
    target.mVenueNameTv = null;
    target.mCourseNameTv = null;
    target.mCoachNameTv = null;
    target.mCourseTimeTv = null;
    target.mCardNameTv = null;
    target.mCardCountTv = null;
    target.mOrderDetailTv = null;
    target.mOrderTimeTv = null;
    target.mCancelBtn = null;
  }
}
