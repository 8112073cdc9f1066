/*
 * Connects the four views of a coach-detail course row to the matching fields of
 * CoachDetailAdapter.ViewHolder. bind looks up each view by its id as a required view, so a layout
 * lacking any of them fails at bind time with the quoted field name in the message. It then casts
 * each view to its field's type. unbind clears the same four fields.
 */
package com.ixterex.WeFlexApp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;

public class CoachDetailAdapter$ViewHolder$$ViewBinder<T extends CoachDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dv_course_cover, "field 'mCourseCoverSdv'");
    target.mCourseCoverSdv = finder.castView(view, R.id.dv_course_cover, "field 'mCourseCoverSdv'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mCourseNameTv'");
    target.mCourseNameTv = finder.castView(view, R.id.tv_course_name, "field 'mCourseNameTv'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mCourseTimeTv'");
    target.mCourseTimeTv = finder.castView(view, R.id.tv_course_time, "field 'mCourseTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_count_status, "field 'mCountStatusTv'");
    target.mCountStatusTv = finder.castView(view, R.id.tv_count_status, "field 'mCountStatusTv'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views, so any later use of the
   * holder's views meets null.
   */
  @Override public void unbind(T target) {
    target.mCourseCoverSdv = null;
    target.mCourseNameTv = null;
    target.mCourseTimeTv = null;
    target.mCountStatusTv = null;
  }
}
