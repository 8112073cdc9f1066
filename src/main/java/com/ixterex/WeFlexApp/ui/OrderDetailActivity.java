/*
 * Shows the details of one booked course and lets the user cancel the booking. onCreate takes the
 * CourseInfo passed in the intent and starts a chain of two GET requests. The order-info response
 * is parsed into that same object, and only on success is the card list fetched. The matching
 * card's name, count and access type are then copied in, and the views are filled. Failures in
 * either GET are ignored, so the views keep their layout defaults. Cancelling asks for
 * confirmation first, then POSTs the cancel and closes the screen on success.
 */
package com.ixterex.WeFlexApp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.common.IOnPositionClickListener;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.dialog.ConfirmDialogFragment;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;
import com.ixterex.WeFlexApp.utils.AppDateUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class OrderDetailActivity extends BaseActivity {

    /**
     * The caller must put a Serializable CourseInfo under this key with its order id set. Without
     * it, courseInfo is null and requestOrderInfo throws on its first dereference.
     */
    public static final String EXTRA_COURSE_INFO = "courseInfo";

    @Bind(R.id.tv_order_state)
    TextView mOrderStateTv;
    @Bind(R.id.tv_course_place)
    TextView mVenueNameTv;
    @Bind(R.id.tv_course_name)
    TextView mCourseNameTv;
    @Bind(R.id.tv_coach_name)
    TextView mCoachNameTv;
    @Bind(R.id.tv_course_time)
    TextView mCourseTimeTv;
    @Bind(R.id.tv_card_name)
    TextView mCardNameTv;
    @Bind(R.id.tv_card_count)
    TextView mCardCountTv;
    @Bind(R.id.tv_order_detail)
    TextView mOrderDetailTv;
    @Bind(R.id.tv_order_time)
    TextView mOrderTimeTv;
    @Bind(R.id.btn_book_confirm)
    Button mCancelBtn;

    /**
     * One object shared and mutated by every callback in turn: the order parse, then the card
     * merge, then the cancel, which sets its status.
     */
    private CourseInfo courseInfo;
    /**
     * Created on the first cancel tap and reused on later ones, so its listener is attached only
     * once.
     */
    private ConfirmDialogFragment confirmDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The title and right-side views come from BaseActivity; the right one is made INVISIBLE,
        // so it is hidden but still takes up its space.
        mPageTitleTv.setText("订单详情");
        mPageRightTv.setVisibility(View.INVISIBLE);
        courseInfo = (CourseInfo) getIntent().getSerializableExtra(EXTRA_COURSE_INFO);
        requestOrderInfo();
    }

    private void requestOrderInfo() {
        String url = UrlUtils.urlForOrderInfo(courseInfo.getOrderId());
        OkHttpClientManager.getInstance().requestByGet(context, url, new HttpResponseCallback<String>() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                // courseInfo is filled in place. The card request comes only after this, so the
                // membership-id match below sees the parsed order.
                CourseUtils.parseOrderInfo(response, courseInfo);
                requestCardList();
            }
        });
    }

    private void requestCardList() {
        String url = UrlUtils.urlForCardList(spManager);
        OkHttpClientManager.getInstance().requestByGet(context, url, new HttpResponseCallback<String>() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                // Each card comes back as a CourseInfo. Only the three card fields are copied from
                // the match, not the whole object.
                List<CourseInfo> cardList = CourseUtils.parseCardData(response);
                for (CourseInfo item : cardList) {
                    // A null membership id on the order throws here. If no card matches, the card
                    // name, count and access type keep their earlier values. If several match, the
                    // last one wins.
                    if (courseInfo.getMembershipId().equals(item.getMembershipId())) {
                        courseInfo.setCardName(item.getCardName());
                        courseInfo.setCardAvailable(item.getCardAvailable());
                        courseInfo.setAccessType(item.getAccessType());
                    }
                }
                // The views are filled only here, at the end of both requests.
                setDataToView();
            }
        });
    }

    private void setDataToView() {
        // Comparing with the literal first keeps a null status from throwing. "paid" keeps the
        // cancel button visible. "cancel" hides it, and every other status, null included, shows
        // the completed label and hides it too.
        if ("paid".equals(courseInfo.getStatus())) {
            mOrderStateTv.setText("已预约");
        } else if ("cancel".equals(courseInfo.getStatus())) {
            mOrderStateTv.setText("已取消");
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mOrderStateTv.setText("已完成");
            mCancelBtn.setVisibility(View.GONE);
        }
        mVenueNameTv.setText(courseInfo.getVenueName());
        mCourseNameTv.setText(courseInfo.getName());
        mCoachNameTv.setText(courseInfo.getTrainNickName());
        mCourseTimeTv.setText(AppCommonUtils.getTimeLongByCourseInfo(courseInfo));
        mCardNameTv.setText(courseInfo.getCardName());
        // Only an access type of exactly "unlimited" shows the unlimited label. Any other value,
        // null included, shows the count; for example, 3 gives "可用3次".
        if (!"unlimited".equals(courseInfo.getAccessType())) {
            mCardCountTv.setText("可用" + courseInfo.getCardAvailable() + "次");
        } else {
            mCardCountTv.setText("无限次");
        }
        mOrderDetailTv.setText(courseInfo.getOrderNumber());
        mOrderTimeTv.setText(AppDateUtils.formatDateToDetail(courseInfo.getOrderTime()));
    }

    @OnClick({R.id.btn_book_confirm})
    @Override
    public void onClick(View view) {
        // BaseActivity gets the click first for any views it handles, and then the cancel button
        // is matched here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_book_confirm:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog() {
        if (confirmDialogFragment == null) {
            confirmDialogFragment = ConfirmDialogFragment.newInstance(
                    "取消预约", "您确认取消该课程的预约吗", "不取消", "确认取消");
            confirmDialogFragment.setiOnPositionClickListener(new IOnPositionClickListener() {
                @Override
                public void onPositionClick(int position) {
                    // position 1 is the confirm button
                    if (position == 1) {
                        requestOrderCancel();
                    }
                }
            });
        }
        // The class name is used as the fragment tag.
        confirmDialogFragment.show(getSupportFragmentManager(), getClass().getName());
    }

    private void requestOrderCancel() {
        // Sent as a form body with the order id and status "cancel".
        RequestBody body = new FormBody.Builder()
                .add("orderId", courseInfo.getOrderId())
                .add("status", "cancel")
                .build();
        OkHttpClientManager.getInstance().requestByPost(context, AppConfig.HTTP_ADDRESS_ORDER_CANCEL, body,
                new HttpResponseCallback<String>() {
                    @Override
                    public void onError(int code, String message) {
                        // The failure message from the callback is shown as it is; the screen
                        // stays open.
                        ToastManager.getInstance(getApplicationContext()).showToast(message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The local copy is marked cancelled before finish closes the screen.
                        courseInfo.setStatus("cancel");
                        ToastManager.getInstance(getApplicationContext()).showToast("取消成功");
                        finish();
                    }
                });
    }
}
