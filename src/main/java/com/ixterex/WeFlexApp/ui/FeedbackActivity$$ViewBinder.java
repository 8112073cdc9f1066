/*
 * Connects the feedback screen's two radio buttons and text field to a FeedbackActivity, and hooks
 * the commit button to its onClick through a debouncing listener. unbind clears the three fields.
 * The commit button is looked up only to attach its listener and is never stored.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

public class FeedbackActivity$$ViewBinder<T extends com.ixterex.WeFlexApp.ui.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rbtn_type_suggest, "field 'mSuggestRbtn'");
    target.mSuggestRbtn = finder.castView(view, R.id.rbtn_type_suggest, "field 'mSuggestRbtn'");
    view = finder.findRequiredView(source, R.id.rbtn_type_error, "field 'mErrorRbtn'");
    target.mErrorRbtn = finder.castView(view, R.id.rbtn_type_error, "field 'mErrorRbtn'");
    view = finder.findRequiredView(source, R.id.edt_content, "field 'mContentEdt'");
    target.mContentEdt = finder.castView(view, R.id.edt_content, "field 'mContentEdt'");
    // This view is bound for the method only, so it gets no field and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSuggestRbtn = null;
    target.mErrorRbtn = null;
    target.mContentEdt = null;
  }
}
