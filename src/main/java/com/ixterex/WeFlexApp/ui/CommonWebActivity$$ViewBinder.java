/*
 * Connects CommonWebActivity's mContentWv field to the wv_content WebView on bind, and sets it
 * back to null on unbind.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixterex.WeFlexApp.R;

public class CommonWebActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, the error names the field.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mContentWv'");
    target.mContentWv = finder.castView(view, R.id.wv_content, "field 'mContentWv'");
  }

  @Override
  public void unbind(T target) {
    target.mContentWv = null;
  }
}
