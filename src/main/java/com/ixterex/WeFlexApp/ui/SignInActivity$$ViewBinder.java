/*
 * Binds the sign-in screen's views. The phone field, code field and SMS button are cast into
 * target fields. The SMS button, agreement link and sign-in button each get a debounced listener
 * that forwards clicks to target.onClick, and unbind clears only the three fields.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import com.ixterex.WeFlexApp.R;

public class SignInActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.SignInActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edt_mobile_number, "field 'edtMobileNumber'");
    target.edtMobileNumber = finder.castView(view, R.id.edt_mobile_number, "field 'edtMobileNumber'");
    view = (View) finder.findRequiredView(source, R.id.btn_sms_code, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = finder.castView(view, R.id.btn_sms_code, "field 'btnSmsCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.edt_sms_code, "field 'edtSmsCode'");
    target.edtSmsCode = finder.castView(view, R.id.edt_sms_code, "field 'edtSmsCode'");
    // The agreement link and the sign-in button are looked up only for their click listeners, with
    // no field to store them.
    view = (View) finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the three fields bind assigned; the two listener-only views never had fields.
   */
  @Override public void unbind(T target) {
    target.edtMobileNumber = null;
    target.btnSmsCode = null;
    target.edtSmsCode = null;
  }
}
