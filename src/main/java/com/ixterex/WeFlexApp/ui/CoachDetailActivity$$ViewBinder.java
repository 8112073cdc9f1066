/*
 * Connects CoachDetailActivity's mCoursePtrlv field to the ptrlv_course view on bind, and sets it
 * back to null on unbind.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;

public class CoachDetailActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.CoachDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.ptrlv_course, "field 'mCoursePtrlv'");
    target.mCoursePtrlv = finder.castView(view, R.id.ptrlv_course, "field 'mCoursePtrlv'");
  }

  @Override
  public void unbind(T target) {
    target.mCoursePtrlv = null;
  }
}
