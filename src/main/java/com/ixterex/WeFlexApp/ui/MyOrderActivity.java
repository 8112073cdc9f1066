/*
 * Lists the user's orders. It fetches them by GET, joins each order with the course of the same
 * class id from CourseListFragment's shared course list, sorts the result, and opens an order
 * detail screen on tap. The adapter is created once over orderList, and every response refills
 * that same list before notifying, so the list object must stay the one the adapter holds.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.MyOrderAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.ptrlv_order_list)
    PullToRefreshListView mOrderListPtrlv;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyLl;

    private MyOrderAdapter orderListAdapter;
    private List<CourseInfo> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        mPageTitleTv.setText("我的订单");
        mPageRightTv.setVisibility(View.INVISIBLE);
        // The empty layout shows while the adapter has no items, including before the response
        // arrives.
        mOrderListPtrlv.getRefreshableView().setEmptyView(mEmptyLl);
        mOrderListPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        orderListAdapter = new MyOrderAdapter(context, orderList);
        mOrderListPtrlv.setAdapter(orderListAdapter);
        mOrderListPtrlv.setOnItemClickListener(this);
        requestOrderList();
    }

    private void requestOrderList() {
        String url = UrlUtils.urlForOrderList(spManager);
        OkHttpClientManager.getInstance()
                .requestByGet(context, url, new HttpResponseCallback<String>() {

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String object) {
                        List<CourseInfo> totalList = CourseUtils.parseOrderData(object);
                        filterOrderList(totalList);
                        orderListAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void filterOrderList(List<CourseInfo> orderTotalList) {
        // The list is cleared first so that a repeated response does not stack old entries on top
        // of new ones.
        orderList.clear();
        for (CourseInfo orderInfo : orderTotalList) {
            // An order with no course of the same class id is dropped, and an order that matches
            // two courses yields two entries.
            for (CourseInfo courseInfo : CourseListFragment.courseInfoList) {
                if (orderInfo.getClassId().equals(courseInfo.getClassId())) {
                    // The shared course is cloned so that writing the order fields does not alter
                    // the entries in the shared course list.
                    CourseInfo courseInfoCopy = courseInfo.clone();
                    courseInfoCopy.setStatus(orderInfo.getStatus());
                    courseInfoCopy.setOrderNumber(orderInfo.getOrderNumber());
                    courseInfoCopy.setOrderId(orderInfo.getOrderId());
                    orderList.add(courseInfoCopy);
                }
            }
        }
        // The entries are sorted by CourseInfo's own natural order.
        Collections.sort(orderList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent courseIntent = new Intent(context, OrderDetailActivity.class);
        // position counts the list's header row, so the item sits at position - 1. The extra is
        // the merged course copy.
        courseIntent.putExtra("courseInfo", orderList.get(position - 1));
        startActivity(courseIntent);
    }
}
