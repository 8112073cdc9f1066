/*
 * Connects the nine annotated view fields of CourseBookActivity to their layout ids and wires the
 * confirm button to the activity's onClick. Unbind sets every one of those fields back to null.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

public class CourseBookActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.CourseBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_place, "field 'mVenueNameTv'");
    target.mVenueNameTv = finder.castView(view, R.id.tv_course_place, "field 'mVenueNameTv'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mCourseNameTv'");
    target.mCourseNameTv = finder.castView(view, R.id.tv_course_name, "field 'mCourseNameTv'");
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'mCoachNameTv'");
    target.mCoachNameTv = finder.castView(view, R.id.tv_coach_name, "field 'mCoachNameTv'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mCourseTimeTv'");
    target.mCourseTimeTv = finder.castView(view, R.id.tv_course_time, "field 'mCourseTimeTv'");
    // This view is looked up once and used both for the mBookBtn field and for the click listener
    // below.
    view = finder.findRequiredView(source, R.id.btn_book_confirm, "field 'mBookBtn' and method 'onClick'");
    target.mBookBtn = finder.castView(view, R.id.btn_book_confirm, "field 'mBookBtn'");
    // The debouncing listener ignores extra taps that arrive before the first one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty view and the card and cancel sections are toggled by the activity when no usable
    // card is found.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.ll_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.ll_card, "field 'mCardLl'");
    target.mCardLl = finder.castView(view, R.id.ll_card, "field 'mCardLl'");
    view = finder.findRequiredView(source, R.id.ll_cancel, "field 'mCancelLl'");
    target.mCancelLl = finder.castView(view, R.id.ll_cancel, "field 'mCancelLl'");
    view = finder.findRequiredView(source, R.id.lv_card, "field 'mCardLv'");
    target.mCardLv = finder.castView(view, R.id.lv_card, "field 'mCardLv'");
  }

  @Override
  public void unbind(T target) {
    // Clears all nine bound fields. The click listener stays attached to the button view itself.
    target.mVenueNameTv = null;
    target.mCourseNameTv = null;
    target.mCoachNameTv = null;
    target.mCourseTimeTv = null;
    target.mBookBtn = null;
    target.mEmptyView = null;
    target.mCardLl = null;
    target.mCancelLl = null;
    target.mCardLv = null;
  }
}
