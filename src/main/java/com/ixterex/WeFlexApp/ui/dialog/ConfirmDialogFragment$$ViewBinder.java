/*
 * Binds ConfirmDialogFragment's title, description and two button fields to the dialog layout.
 * Both buttons go to the fragment's onClick, which tells them apart by view id. unbind nulls the
 * four fields but leaves the listeners on the views.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

public class ConfirmDialogFragment$$ViewBinder<T extends ConfirmDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mDescTv'");
    target.mDescTv = finder.castView(view, R.id.tv_desc, "field 'mDescTv'");
    // One lookup serves both the field and the click wiring, so this id must resolve to a Button
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = finder.castView(view, R.id.btn_left, "field 'mLeftBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    // The right button gets its own debouncing listener, so rapid repeat taps are dropped before
    // they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
  }
}
