/*
 * Binds MyCardActivity's pull-to-refresh list by resource id on bind, failing if the layout lacks
 * that id, and clears the field on unbind.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;

public class MyCardActivity$$ViewBinder<T extends MyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_card_list, "field 'mCardListPtrlv'");
    target.mCardListPtrlv = finder.castView(view, R.id.ptrlv_card_list, "field 'mCardListPtrlv'");
  }

  @Override public void unbind(T target) {
    target.mCardListPtrlv = null;
  }
}
