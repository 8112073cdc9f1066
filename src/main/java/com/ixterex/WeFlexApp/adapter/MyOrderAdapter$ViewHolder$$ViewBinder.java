/*
 * Binds the seven view fields of MyOrderAdapter.ViewHolder from an inflated order row and clears
 * them again. ButterKnife calls bind when the holder's constructor runs ButterKnife.bind, so each
 * row's views are looked up once and then reused through the holder. unbind resets every field to
 * null.
 */
package com.ixterex.WeFlexApp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field name if the layout lacks it. castView then casts the view to the field's type, so
   * a layout view of the wrong class also fails here with that name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_order_state, "field 'rlOrderState'");
    target.rlOrderState = (RelativeLayout) finder.castView(view, R.id.rl_order_state, "field 'rlOrderState'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_state_label, "field 'tvOrderState'");
    target.tvOrderState = (TextView) finder.castView(view, R.id.tv_order_state_label, "field 'tvOrderState'");
    view = (View) finder.findRequiredView(source, R.id.v_mask, "field 'vMask'");
    target.vMask = (ImageView) finder.castView(view, R.id.v_mask, "field 'vMask'");
    view = (View) finder.findRequiredView(source, R.id.sdv_course_cover, "field 'sdvCourseCover'");
    target.sdvCourseCover = (SimpleDraweeView) finder.castView(view, R.id.sdv_course_cover, "field 'sdvCourseCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = (TextView) finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = (View) finder.findRequiredView(source, R.id.tv_course_time, "field 'tvCourseTime'");
    target.tvCourseTime = (TextView) finder.castView(view, R.id.tv_course_time, "field 'tvCourseTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = (TextView) finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
  }

  @Override public void unbind(T target) {
    target.rlOrderState = null;
    target.tvOrderState = null;
    target.vMask = null;
    target.sdvCourseCover = null;
    target.tvCourseName = null;
    target.tvCourseTime = null;
    target.tvOrderNumber = null;
  }
}
