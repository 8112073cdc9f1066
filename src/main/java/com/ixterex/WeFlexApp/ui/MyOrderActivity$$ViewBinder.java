/*
 * Binds MyOrderActivity's order list and its empty-state layout by resource id, with bind failing
 * when either id is missing, and nulls both fields on unbind.
 */
package com.ixterex.WeFlexApp.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrlv_order_list, "field 'mOrderListPtrlv'");
    target.mOrderListPtrlv = finder.castView(view, R.id.ptrlv_order_list, "field 'mOrderListPtrlv'");
    // The empty layout is only stored here; MyOrderActivity attaches it to the inner list.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyLl'");
    target.mEmptyLl = finder.castView(view, R.id.ll_empty, "field 'mEmptyLl'");
  }

  @Override public void unbind(T target) {
    target.mOrderListPtrlv = null;
    target.mEmptyLl = null;
  }
}
