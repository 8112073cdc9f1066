/*
 * Binds the twelve view fields of CourseDetailActivity to views in its layout and sends clicks on
 * four of them to its onClick, then clears the same fields on unbind. bind looks up each view by
 * id with findRequiredView and casts it to the field's type. For the book button, place button,
 * map image and coach photo, it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick. unbind nulls the references that bind assigned.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;

public class CourseDetailActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each setOnClickListener call must come
    // directly after its own findRequiredView to land on the matching view.
    View view;
    view = finder.findRequiredView(source, R.id.cb_banner, "field 'cbBanner'");
    target.cbBanner = finder.castView(view, R.id.cb_banner, "field 'cbBanner'");
    view = finder.findRequiredView(source, R.id.btn_book, "field 'btnBook' and method 'onClick'");
    target.btnBook = finder.castView(view, R.id.btn_book, "field 'btnBook'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one quick double tap cannot open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four clickable views share the single target.onClick, which tells them apart by
          // view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_count_status, "field 'tvCountStatus'");
    target.tvCountStatus = finder.castView(view, R.id.tv_count_status, "field 'tvCountStatus'");
    view = finder.findRequiredView(source, R.id.rl_book, "field 'rlBook'");
    target.rlBook = finder.castView(view, R.id.rl_book, "field 'rlBook'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_desc, "field 'tvCourseDesc'");
    target.tvCourseDesc = finder.castView(view, R.id.tv_course_desc, "field 'tvCourseDesc'");
    view = finder.findRequiredView(source, R.id.btn_course_place, "field 'btnCoursePlace' and method 'onClick'");
    target.btnCoursePlace = finder.castView(view, R.id.btn_course_place, "field 'btnCoursePlace'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sdv_map, "field 'sdvMap' and method 'onClick'");
    target.sdvMap = finder.castView(view, R.id.sdv_map, "field 'sdvMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'tvCourseTime'");
    target.tvCourseTime = finder.castView(view, R.id.tv_course_time, "field 'tvCourseTime'");
    view = finder.findRequiredView(source, R.id.dv_coach_photo, "field 'dvCoachPhoto' and method 'onClick'");
    target.dvCoachPhoto = finder.castView(view, R.id.dv_coach_photo, "field 'dvCoachPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coach_name, "field 'tvCoachName'");
    target.tvCoachName = finder.castView(view, R.id.tv_coach_name, "field 'tvCoachName'");
    view = finder.findRequiredView(source, R.id.tv_coach_desc, "field 'tvCoachDesc'");
    target.tvCoachDesc = finder.castView(view, R.id.tv_coach_desc, "field 'tvCoachDesc'");
  }

  @Override
  public void unbind(T target) {
    target.cbBanner = null;
    target.btnBook = null;
    target.tvCountStatus = null;
    target.rlBook = null;
    target.tvCourseName = null;
    target.tvCourseDesc = null;
    target.btnCoursePlace = null;
    target.sdvMap = null;
    target.tvCourseTime = null;
    target.dvCoachPhoto = null;
    target.tvCoachName = null;
    target.tvCoachDesc = null;
  }
}
