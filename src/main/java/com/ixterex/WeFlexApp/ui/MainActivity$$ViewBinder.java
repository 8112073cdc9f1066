/*
 * Connects MainActivity's layout to its fields and click handler. bind looks up each view by
 * resource id, casts four of them into the activity's fields, and gives the user photo plus seven
 * menu buttons listeners that all forward to one onClick, where the view id decides what happens.
 * unbind clears those four fields again.
 */
package com.ixterex.WeFlexApp.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup stops binding with an error naming the field or method when the id is
   * absent from source, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dl_drawer, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.dl_drawer, "field 'mDrawerLayout'");
    // The photo view is both stored in a field and made clickable, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.sdv_user_photo, "field 'mUserPhotoSdv' and method 'onClick'");
    target.mUserPhotoSdv = finder.castView(view, R.id.sdv_user_photo, "field 'mUserPhotoSdv'");
    // Debouncing listeners drop clicks that follow the first one before the main thread comes
    // round again, which keeps a quick double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mUsernameTv'");
    target.mUsernameTv = finder.castView(view, R.id.tv_user_name, "field 'mUsernameTv'");
    view = finder.findRequiredView(source, R.id.tv_mobile_number, "field 'mMobileTv'");
    target.mMobileTv = finder.castView(view, R.id.tv_mobile_number, "field 'mMobileTv'");
    // The menu buttons are not stored in fields; only their listeners are set, and each forwards
    // the clicked view so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_menu_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_place, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mUserPhotoSdv = null;
    target.mUsernameTv = null;
    target.mMobileTv = null;
  }
}
