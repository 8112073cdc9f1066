/*
 * Lets the user pick a venue from a swipeable pager and saves it as the default before moving on
 * to the main screen. onCreate shows a prompt with the stored phone, ties page changes to
 * currentPosition and the "n/total" indicator, and then requests venues for the stored userId. An
 * empty result marks the user as a non-member and triggers one request for all venues. A non-empty
 * result builds PlaceAdapter over venueList, and the detail button saves the venue at
 * currentPosition.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 报名场馆选择 Activity
 */
public class SigninPlaceActivity extends BaseActivity {

    @Bind(R.id.vp_place)
    ViewPager mPlaceVp;
    @Bind(R.id.tv_prompt)
    TextView mPromptTv;
    @Bind(R.id.tv_indicator)
    TextView mIndicatorTv;
    @Bind(R.id.btn_detail)
    Button mDetailBtn;

    /**
     * Set only by the network response and null until then, which the click handler checks for.
     */
    private List<CourseInfo> venueList;
    /**
     * Index of the page on screen, kept current by onPageSelected. It starts at 0 to match the
     * pager's first page.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_place);

        mPromptTv.setText(String.format("尊敬的用户：%1$s，系统识别出您有以下几家场馆，请选择您要订课的场馆。", spManager.getString("phone")));

        mDetailBtn.setText("设为默认场馆");

        mPlaceVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // On the third of five venues this shows "3/5". venueList is set here, because
                // pages exist only after the response installs an adapter.
                mIndicatorTv.setText((currentPosition + 1) + "/" + venueList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        requestVenueList(spManager.getString("userId"));
    }

    /**
     * 请求场馆列表
     */
    private void requestVenueList(final String userID) {
        String url = UrlUtils.urlForVenueList(userID);
        OkHttpClientManager.getInstance().requestByGet(context, url, new HttpResponseCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(String response) {
                // An empty userID marks the fallback request, so its response goes through the
                // all-venue parser; otherwise the user-specific parser is used.
                if (TextUtils.isEmpty(userID)) {
                    venueList = CourseUtils.parseAllVenueData(response);
                } else {
                    venueList = CourseUtils.parseVenueData(response);
                }
                if (venueList.size() == 0) {
                    mPromptTv.setText(String.format("尊敬的用户：%1$s，由于您还不是场馆会员，我们为您推荐一下场馆，您可选择查看场馆信息。", spManager.getString("phone")));
                    spManager.putBoolean("isMembers", false);
                    // 仅在按用户查询为空时再请求全部场馆，避免重复请求
                    if (!TextUtils.isEmpty(userID)) {
                        requestVenueList("");
                    }
                } else {
                    // Only a non-empty user-specific result marks membership. A non-empty fallback
                    // list leaves isMembers false, as the earlier empty response set it.
                    if (!TextUtils.isEmpty(userID)) {
                        spManager.putBoolean("isMembers", true);
                    }
                    mPlaceVp.setAdapter(new PlaceAdapter());
                    // currentPosition is still 0 for a fresh adapter, so four venues show "1/4".
                    mIndicatorTv.setText((currentPosition + 1) + "/" + venueList.size());
                }
            }
        });
    }

    private class PlaceAdapter extends PagerAdapter {

        private List<View> viewList;

        /**
         * Inflates one page view per venue up front, so page i always reuses viewList[i] and
         * getCount matches the size venueList had at construction.
         */
        public PlaceAdapter() {
            viewList = new ArrayList<View>();

            for (int i = 0; i < venueList.size(); i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_signin_place, null);
                viewList.add(itemView);
            }
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view is refilled with the venue's name, address, phone and first photo
            // each time the pager shows it.
            View itemView = viewList.get(position);

            TextView nameTv = (TextView) itemView.findViewById(R.id.tv_place_name);
            SimpleDraweeView coverSdv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_place_cover);
            TextView addressTv = (TextView) itemView.findViewById(R.id.tv_place_address);
            TextView phoneTv = (TextView) itemView.findViewById(R.id.tv_place_phone);

            CourseInfo courseInfo = venueList.get(position);
            nameTv.setText(courseInfo.getVenueName());
            addressTv.setText(courseInfo.getAddress());
            phoneTv.setText(courseInfo.getPhone());

            if (courseInfo.getVenuePhotos() != null && courseInfo.getVenuePhotos().length > 0) {
                coverSdv.setImageURI(Uri.parse(courseInfo.getVenuePhotos()[0]));
            }

            container.addView(itemView);

            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in viewList, so it is reused when the
            // page returns.
            container.removeView(viewList.get(position));
        }
    }

    @OnClick({R.id.btn_detail})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_detail: // 设置默认场馆
                // Stops a tap that comes before the response, or after an empty result, when there
                // is no venue at currentPosition.
                if (venueList == null || venueList.isEmpty()) {
                    break;
                }
                spManager.putString("venueId", venueList.get(currentPosition).getVenueId());
                spManager.putString("venueName", venueList.get(currentPosition).getVenueName());
                startActivity(new Intent(context, MainActivity.class));
                // Finishing drops this screen from the back stack, so Back from MainActivity does
                // not return to the venue choice.
                finish();
                break;
        }
    }

}
