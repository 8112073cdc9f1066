/*
 * Connects SigninPlaceActivity's view fields to the views in its layout and routes taps on the
 * detail button to the activity's onClick. bind searches source for each required id, so it must
 * run after the content view exists. unbind clears the same four fields.
 */
package com.ixterex.WeFlexApp.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixterex.WeFlexApp.R;

public class SigninPlaceActivity$$ViewBinder<T extends SigninPlaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.vp_place, "field 'mPlaceVp'");
    target.mPlaceVp = finder.castView(view, R.id.vp_place, "field 'mPlaceVp'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'mPromptTv'");
    target.mPromptTv = finder.castView(view, R.id.tv_prompt, "field 'mPromptTv'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mIndicatorTv'");
    target.mIndicatorTv = finder.castView(view, R.id.tv_indicator, "field 'mIndicatorTv'");
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'mDetailBtn' and method 'onClick'");
    target.mDetailBtn = finder.castView(view, R.id.btn_detail, "field 'mDetailBtn'");
    // The debouncing listener drops rapid repeat taps, then forwards the tapped view to
    // target.onClick.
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
    target.mPlaceVp = null;
    target.mPromptTv = null;
    target.mIndicatorTv = null;
    target.mDetailBtn = null;
  }
}
