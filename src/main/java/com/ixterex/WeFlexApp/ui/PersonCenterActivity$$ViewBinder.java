/*
 * Connects a PersonCenterActivity to its inflated layout. bind looks up each required view by id
 * and casts it into the matching field. Clicks on the photo, sex, birthday, city and page-right
 * views all go to the activity's single onClick, which switches on the view id. unbind clears the
 * fields again, so the fields are only usable between the two calls.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field or method that needs the id, so the error ButterKnife
   * raises for a missing required view points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_user_photo, "field 'mUserPhotoSdv' and method 'onClick'");
    target.mUserPhotoSdv = finder.castView(view, R.id.sdv_user_photo, "field 'mUserPhotoSdv'");
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
    // double tap opens a dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_user_name, "field 'mUsernameEdt'");
    target.mUsernameEdt = finder.castView(view, R.id.edt_user_name, "field 'mUsernameEdt'");
    view = finder.findRequiredView(source, R.id.btn_sex, "field 'mSexBtn' and method 'onClick'");
    target.mSexBtn = finder.castView(view, R.id.btn_sex, "field 'mSexBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_birthday, "field 'mBirthdayBtn' and method 'onClick'");
    target.mBirthdayBtn = finder.castView(view, R.id.btn_birthday, "field 'mBirthdayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_mobile_number, "field 'mMobileNumberEdt'");
    target.mMobileNumberEdt = finder.castView(view, R.id.edt_mobile_number, "field 'mMobileNumberEdt'");
    view = finder.findRequiredView(source, R.id.edt_industry, "field 'mIndustryEdt'");
    target.mIndustryEdt = finder.castView(view, R.id.edt_industry, "field 'mIndustryEdt'");
    view = finder.findRequiredView(source, R.id.btn_city, "field 'mCityBtn' and method 'onClick'");
    target.mCityBtn = finder.castView(view, R.id.btn_city, "field 'mCityBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The page-right view gets a click handler but no field, because the activity only reacts to
    // its clicks.
    view = finder.findRequiredView(source, R.id.tv_page_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mUserPhotoSdv = null;
    target.mUsernameEdt = null;
    target.mSexBtn = null;
    target.mBirthdayBtn = null;
    target.mMobileNumberEdt = null;
    target.mIndustryEdt = null;
    target.mCityBtn = null;
  }
}
