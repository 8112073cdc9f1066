/*
 * Shows the course passed in the intent, loads the user's cards into a selectable list and posts
 * an order using the chosen card. Only valid cards that are unlimited or still have uses left are
 * listed. When none qualify, the book button is disabled. A successful order marks the course as
 * paid, both here and in CourseListFragment's static filtered list, then opens OrderDetailActivity
 * with the updated CourseInfo and closes this screen.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.adapter.MyCardUseAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.utils.AppDateUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBookActivity extends BaseActivity {

    public static final String EXTRA_COURSE_INFO = "courseInfo";

    @Bind(R.id.tv_course_place)
    TextView mVenueNameTv;
    @Bind(R.id.tv_course_name)
    TextView mCourseNameTv;
    @Bind(R.id.tv_coach_name)
    TextView mCoachNameTv;
    @Bind(R.id.tv_course_time)
    TextView mCourseTimeTv;
    @Bind(R.id.btn_book_confirm)
    Button mBookBtn;

    @Bind(R.id.ll_empty)
    LinearLayout mEmptyView;
    @Bind(R.id.ll_card)
    LinearLayout mCardLl;
    @Bind(R.id.ll_cancel)
    LinearLayout mCancelLl;
    @Bind(R.id.lv_card)
    ListView mCardLv;

    private MyCardUseAdapter cardListAdapter;

    private CourseInfo courseInfo;

    /**
     * Index into cardList of the chosen card. It starts at 0, so the first listed card is used
     * unless the user picks another. The list has no header rows, so a row position equals the
     * cardList index.
     */
    private int cardPosition = 0;

    /**
     * The cards shown in the list, which is shared with the adapter; requestOrderAdd reads the
     * membership id from it.
     */
    private List<CourseInfo> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_book);
        mPageTitleTv.setText("订单详情");
        mPageRightTv.setVisibility(View.INVISIBLE);

        courseInfo = (CourseInfo) getIntent().getSerializableExtra(EXTRA_COURSE_INFO);
        setDataToView();
    }

    /**
     * The course fields are filled from courseInfo, which must be non-null. The card list is then
     * set up and fetched.
     */
    private void setDataToView() {
        mVenueNameTv.setText(courseInfo.getVenueName());
        mCourseNameTv.setText(courseInfo.getName());
        mCoachNameTv.setText(courseInfo.getTrainNickName());
        mCourseTimeTv.setText(AppDateUtils.formatDateToDetail(courseInfo.getDate()));
        mCardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored position is the one requestOrderAdd books with. The adapter gets the
                // same index and is redrawn to show the new selection.
                cardPosition = position;
                cardListAdapter.setCurrentPosition(position);
                cardListAdapter.notifyDataSetChanged();
            }
        });
        // The adapter holds cardList itself, so requestCardList only adds to the list and notifies
        // the adapter.
        cardListAdapter = new MyCardUseAdapter(context, cardList);
        cardListAdapter.setCurrentPosition(cardPosition);
        mCardLv.setAdapter(cardListAdapter);
        requestCardList();
    }

    private void requestCardList() {
        OkHttpClientManager.getInstance().requestByGet(context,
                UrlUtils.urlForCardList(spManager), new HttpResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Filter example: an invalid card is dropped whatever its counts are. A
                        // valid card with accessType "unlimited" is kept even when cardAvailable
                        // is 0. Any other valid card is kept only when cardAvailable is 1 or more.
                        List<CourseInfo> originalList = CourseUtils.parseCardData(result);
                        for (CourseInfo originalInfo : originalList) {
                            if (originalInfo.isValid()) {
                                if ("unlimited".equals(originalInfo.getAccessType()) || originalInfo.getCardAvailable() > 0) {
                                    cardList.add(originalInfo);
                                }
                            }
                        }
                        cardListAdapter.notifyDataSetChanged();
                        // With no usable card, the empty view is shown, the card and cancel
                        // sections are hidden, and the book button is greyed and disabled.
                        if (cardList.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mCardLl.setVisibility(View.GONE);
                            mCancelLl.setVisibility(View.GONE);
                            mBookBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                            mBookBtn.setEnabled(false);
                        }

                    }

                    @Override
                    public void onError(int responseCode, String errorMsg) {

                    }
                });
    }

    @OnClick({
            R.id.btn_book_confirm
    })
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_book_confirm:
                // Bound to the confirm button through the @OnClick annotation and the debounced
                // listener.
                requestOrderAdd();
                break;
            default:
                break;
        }
    }


    /**
     * Posts classId, userId and the selected card's membershipId as form fields to the order-add
     * address.
     */
    private void requestOrderAdd() {
        // No card is loaded yet, or the card list failed: there is nothing to book with.
        if (cardList.size() == 0) {
            return;
        }
        // Post params
        RequestBody params = new FormBody.Builder()
                .add("classId", courseInfo.getClassId())
                .add("userId", spManager.getString("userId"))
                .add("membershipId", cardList.get(cardPosition).getMembershipId())
                .build();

        OkHttpClientManager.getInstance().requestByPost(context,
                AppConfig.HTTP_ADDRESS_ORDER_ADD,
                params,
                new HttpResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            courseInfo.setOrdered(true);
                            courseInfo.setStatus("paid");
                            // The order id is read from the response's JSON id field. If that
                            // field is missing, a JSONException skips the navigation below, but
                            // setOrdered and setStatus have already changed courseInfo.
                            courseInfo.setOrderId(new JSONObject(result).getString("id"));
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            // Updates the CourseListFragment entry at its static
                            // currentCoursePosition so that list shows the course as paid. This
                            // relies on that index still pointing at the same course.
                            CourseListFragment.courseInfoFilterList.get(CourseListFragment.currentCoursePosition).setStatus("paid");
                            // The new count comes from this screen's courseInfo, not from the list
                            // entry. For example, if courseInfo shows available 5, the entry is
                            // set to 4.
                            CourseListFragment.courseInfoFilterList.get(CourseListFragment.currentCoursePosition).setAvailable(courseInfo.getAvailable() - 1);
                            intent.putExtra("courseInfo", courseInfo);
                            startActivity(intent);
                            // Closing this screen means going back from the order detail does not
                            // return to the booking form.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int responseCode, String errorMsg) {

                    }
                });
    }
}
