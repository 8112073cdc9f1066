/*
 * Lists venues for the signed-in user. onCreate requests venues for the stored user id. The
 * response handler either retries once with an empty id when the user has no venues, or fills
 * placeList with the stored venue moved to the top and attaches a new adapter. Tapping an entry
 * opens that venue's detail screen by venue id.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.MyPlaceAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.dialog.LoadingDialogFragment;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPlaceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.ptrlv_place_list)
    PullToRefreshListView mPlaceListPtrlv;

    private MyPlaceAdapter placeListAdapter;
    private List<CourseInfo> placeList = new ArrayList<>();
    private LoadingDialogFragment loadingDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_place);
        mPageTitleTv.setText("我的场馆");
        mPageRightTv.setVisibility(View.INVISIBLE);
        // Pulling is disabled, so venues load once per creation of the activity.
        mPlaceListPtrlv.setMode(PullToRefreshBase.Mode.DISABLED);
        mPlaceListPtrlv.setOnItemClickListener(this);
        loadingDialogFragment = LoadingDialogFragment.newInstance();
        // The request starts with the stored user id; if that id is empty, the first request
        // already fetches all venues.
        requestVenueList(spManager.getString("userId"));
    }

    private void requestVenueList(final String userID) {

        String url = UrlUtils.urlForVenueList(userID);
        OkHttpClientManager.getInstance().requestByGet(context, url, new HttpResponseCallback<String>() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error nothing is added to placeList and no adapter is set.
                ToastManager.getInstance(getApplicationContext()).showToast(errorMessage);
            }

            @Override
            public void onSuccess(String object) {
                // The empty user id gets the venues themselves, not members wrapping them.
                List<CourseInfo> originalList = TextUtils.isEmpty(userID) ? CourseUtils.parseAllVenueData(object)
                        : CourseUtils.parseVenueData(object);
                // If this user has no venues, the list for an empty user id is requested instead, once.
                if (originalList.size() == 0 && !TextUtils.isEmpty(userID)) {
                    // This retry cannot repeat, because an empty id fails the condition above.
                    requestVenueList("");
                    return;
                } else {
                    // Venues other than the stored venueId keep the server's order, and the
                    // matching one, if any, goes to index 0. With venues A, B, C and B stored, the
                    // list reads B, A, C.
                    int index = -1;
                    for (int i = 0; i < originalList.size(); i++) {
                        // The stored venueId is read again on every pass. A matching venue is held
                        // back by its index, and if several venues match, only the last one is
                        // kept.
                        if (!originalList.get(i).getVenueId().equals(spManager.getString("venueId"))) {
                            placeList.add(originalList.get(i));
                        } else {
                            index = i;
                        }
                    }
                    if (index >= 0) {
                        placeList.add(0, originalList.get(index));
                    }
                    // The adapter wraps placeList itself, which is the same list onItemClick
                    // indexes.
                    placeListAdapter = new MyPlaceAdapter(context, placeList);
                    mPlaceListPtrlv.setAdapter(placeListAdapter);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        // position - 1 skips the list's header row, and only the venue id is passed on.
        intent.putExtra("placeId", placeList.get(position - 1).getVenueId());
        startActivity(intent);
    }
}
