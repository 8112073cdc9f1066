/*
 * Shows the user's membership cards in a list. onCreate sets up the page and, only when the course
 * list screen has already loaded venue data, fetches the cards with one GET request; on success
 * the response is parsed and a new adapter is put on the list.
 */
package com.ixterex.WeFlexApp.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.MyCardAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.List;

public class MyCardActivity extends BaseActivity {

    @Bind(R.id.ptrlv_card_list)
    PullToRefreshListView mCardListPtrlv;

    private List<CourseInfo> cardList;

    private MyCardAdapter cardListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        mPageTitleTv.setText("我的会卡");
        mPageRightTv.setVisibility(View.INVISIBLE);
        // Pulling is disabled, so the cards load at most once per creation of the activity.
        mCardListPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        // While venueInfoList is still null, no request is made and the list stays empty.
        if (CourseListFragment.venueInfoList != null) {
            requestCardList();
        }
    }

    private void requestCardList() {
        String url = UrlUtils.urlForCardList(spManager);
        OkHttpClientManager.getInstance()
                .requestByGet(context, url, new HttpResponseCallback<String>() {

                    // An error is shown, and the list keeps whatever it showed before.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String object) {
                        // Each success builds a new adapter over the freshly parsed list instead
                        // of updating an existing one.
                        cardList = CourseUtils.parseCardData(object);
                        cardListAdapter = new MyCardAdapter(context, cardList);
                        mCardListPtrlv.setAdapter(cardListAdapter);
                    }
                });
    }
}
