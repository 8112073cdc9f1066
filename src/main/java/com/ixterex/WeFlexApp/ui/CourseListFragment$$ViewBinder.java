/*
 * Connects the views of the course list layout to a CourseListFragment and disconnects them again.
 * bind looks up each required view in source by id, casts it to its field's type and stores it on
 * target. The user photo, course place text and mask views also get a debouncing click listener
 * that forwards to target.onClick, so one handler serves all three and tells them apart by view
 * id. unbind clears the same eight fields that bind sets.
 */
package com.ixterex.WeFlexApp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;

public class CourseListFragment$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.CourseListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method being bound and appears only in the error
   * raised when a required view id is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_user_photo, "field 'mUserPhotoSdv' and method 'onClick'");
    target.mUserPhotoSdv = finder.castView(view, R.id.sdv_user_photo, "field 'mUserPhotoSdv'");
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_month, "field 'mMonthBtn'");
    target.mMonthBtn = finder.castView(view, R.id.btn_month, "field 'mMonthBtn'");
    view = finder.findRequiredView(source, R.id.tv_course_place, "field 'mCoursePlaceTv' and method 'onClick'");
    target.mCoursePlaceTv = finder.castView(view, R.id.tv_course_place, "field 'mCoursePlaceTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_venue, "field 'mVenueLv'");
    target.mVenueLv = finder.castView(view, R.id.lv_venue, "field 'mVenueLv'");
    view = finder.findRequiredView(source, R.id.v_mask, "field 'mMaskView' and method 'onClick'");
    // No cast is needed here because mMaskView is declared as plain View.
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_course_date, "field 'mCourseDateRv'");
    target.mCourseDateRv = finder.castView(view, R.id.rv_course_date, "field 'mCourseDateRv'");
    view = finder.findRequiredView(source, R.id.ptrlv_course, "field 'coursePtrlv'");
    target.coursePtrlv = finder.castView(view, R.id.ptrlv_course, "field 'coursePtrlv'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyLl'");
    target.mEmptyLl = finder.castView(view, R.id.ll_empty, "field 'mEmptyLl'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.mUserPhotoSdv = null;
    target.mMonthBtn = null;
    target.mCoursePlaceTv = null;
    target.mVenueLv = null;
    target.mMaskView = null;
    target.mCourseDateRv = null;
    target.coursePtrlv = null;
    target.mEmptyLl = null;
  }
}
