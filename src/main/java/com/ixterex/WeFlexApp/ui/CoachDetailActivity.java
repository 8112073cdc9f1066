/*
 * Shows a coach's profile, taken from the CourseInfo in the intent, as the header of a
 * pull-to-refresh list, with the coach's courses as the rows below it. When the stored isMembers
 * flag is true, the course list is fetched by the coach's train id. When it is false, a footer
 * layout is added and no request is made. Fetched courses are appended to courseInfoList, the list
 * the adapter holds, and the adapter is then notified.
 */
package com.ixterex.WeFlexApp.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.CoachDetailAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.dialog.LoadingDialogFragment;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.List;

public class CoachDetailActivity extends BaseActivity {

    public static final String INTENT_EXTRA_KEY_COURSE_INFO = "courseInfo";

    @Bind(R.id.ptrlv_course)
    PullToRefreshListView mCoursePtrlv;

    private SimpleDraweeView mCoachPhotoSdv;
    private TextView mCoachNameTv;
    private TextView mCoachDescTv;

    private View headerView;
    private View footerView;

    private CourseInfo courseInfo;

    private CoachDetailAdapter coachDetailAdapter;

    private List<CourseInfo> courseInfoList = new ArrayList<>();

    private LoadingDialogFragment loadingDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);
        mPageTitleTv.setText("教练信息");
        mPageRightTv.setVisibility(View.INVISIBLE);

        loadingDialogFragment = LoadingDialogFragment.newInstance();

        // Pull gestures are turned off, so the list serves only to scroll the header, the course
        // rows and the footer together.
        mCoursePtrlv.setMode(PullToRefreshBase.Mode.DISABLED);

        headerView = LayoutInflater.from(context).inflate(R.layout.header_coach_detail, null);
        // The footer is added only for non-members; members get the fetched course rows instead.
        if (!spManager.getBoolean("isMembers")) {
            footerView = LayoutInflater.from(context).inflate(R.layout.footer_coach_course_list, null);
            mCoursePtrlv.getRefreshableView().addFooterView(footerView);
        }

        mCoachPhotoSdv = (SimpleDraweeView) headerView.findViewById(R.id.iv_coach_photo);
        mCoachNameTv = (TextView) headerView.findViewById(R.id.tv_coach_name);
        mCoachDescTv = (TextView) headerView.findViewById(R.id.tv_coach_desc);

        // The header and footer are both added before setAdapter, because older Android ListView
        // versions accept them only at that point.
        mCoursePtrlv.getRefreshableView().addHeaderView(headerView);

        coachDetailAdapter = new CoachDetailAdapter(context, courseInfoList);
        mCoursePtrlv.setAdapter(coachDetailAdapter);

        // The intent must carry this extra, since its getters are called directly below without a
        // null check.
        courseInfo = (CourseInfo) getIntent().getSerializableExtra(INTENT_EXTRA_KEY_COURSE_INFO);

        // The photo is set only for a non-empty URL; otherwise the view keeps whatever its layout
        // defines.
        if (!TextUtils.isEmpty(courseInfo.getTrainPhotoUrl())) {
            mCoachPhotoSdv.setImageURI(Uri.parse(courseInfo.getTrainPhotoUrl()));
        }
        mCoachNameTv.setText(courseInfo.getTrainNickName());
        mCoachDescTv.setText(courseInfo.getTrainDesc());

        if (spManager.getBoolean("isMembers")) {
            requestCourseListData();
        }
    }

    /**
     * Builds the coach-class URL from the train id and adds the parsed courses to the existing
     * list rather than replacing it. A second call would therefore duplicate the rows, and an
     * error leaves the list unchanged.
     */
    private void requestCourseListData() {
        String url = UrlUtils.urlForCoachClass(courseInfo.getTrainId());
        OkHttpClientManager.getInstance().requestByGet(context, url, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                courseInfoList.addAll(CourseUtils.parseCoachClassList(result));
                coachDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int responseCode, String result) {

            }


        });
    }
}
