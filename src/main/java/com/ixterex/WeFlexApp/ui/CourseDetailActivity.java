/*
 * Shows one course's details, read from a serialized CourseInfo in the launching intent, and lets
 * the user book or cancel it, open its place in a map app, or view the coach. onCreate binds views
 * and reads courseInfo once into a field. It then fills the text, a static map image and the coach
 * photo, sets the booking status, and starts an auto-turning photo banner. onClick reads the same
 * courseInfo to choose a destination and forwards it under INTENT_EXTRA_KEY_COURSE_INFO. The extra
 * must be present, since every step dereferences it.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity {

    /**
     * Key under which callers supply the CourseInfo, and under which it is passed on to the
     * booking, order-detail and coach screens.
     */
    public static final String INTENT_EXTRA_KEY_COURSE_INFO = "courseInfo";

    @Bind(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @Bind(R.id.btn_book)
    Button btnBook;
    @Bind(R.id.tv_count_status)
    TextView tvCountStatus;
    @Bind(R.id.rl_book)
    RelativeLayout rlBook;
    @Bind(R.id.tv_course_name)
    TextView tvCourseName;
    @Bind(R.id.tv_course_desc)
    TextView tvCourseDesc;
    @Bind(R.id.btn_course_place)
    Button btnCoursePlace;
    @Bind(R.id.sdv_map)
    SimpleDraweeView sdvMap;
    @Bind(R.id.tv_course_time)
    TextView tvCourseTime;
    @Bind(R.id.dv_coach_photo)
    SimpleDraweeView dvCoachPhoto;
    @Bind(R.id.tv_coach_name)
    TextView tvCoachName;
    @Bind(R.id.tv_coach_desc)
    TextView tvCoachDesc;

    /**
     * Set once in onCreate and read again by onClick; if onCreate returns normally it is not null.
     */
    private CourseInfo courseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; otherwise every field used below would be null.
        ButterKnife.bind(this);

        // A missing extra gives null here, and the first getter call below then throws.
        courseInfo = (CourseInfo) getIntent().getSerializableExtra(INTENT_EXTRA_KEY_COURSE_INFO);

        tvCourseName.setText(courseInfo.getName());
        tvCourseDesc.setText(courseInfo.getDescription());

        btnCoursePlace.setText(courseInfo.getAddress());
        tvCourseTime.setText(AppCommonUtils.getTimeLongByCourseInfo(courseInfo));
        // Longitude comes first here, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9";
        // the map intent in onClick puts latitude first instead.
        String location = String.format("%1$s,%2$s", courseInfo.getLongitude(), courseInfo.getLatitude());

        String url="http://api.map.baidu.com/staticimage?center=%1$s&width=%2$s&height=%3$s&zoom=%4$s&markers=%5$s&markerStyles=l,A|m,B|l,C|l,D|m,E|,|l,G|m,H";
        // The same point fills both center and markers, so the pin sits in the middle of an 800 by
        // 400 image at zoom 11.
        url = String.format(url
                , location
                , 800
                , 400
                , 11
                , location
        );
        sdvMap.setImageURI(Uri.parse(url));

        tvCoachName.setText(courseInfo.getTrainNickName());
        // A null or empty coach description shows as an empty string.
        tvCoachDesc.setText(TextUtils.isEmpty(courseInfo.getTrainDesc()) ? "" : courseInfo.getTrainDesc());
        // With no photo URL, the coach view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(courseInfo.getTrainPhotoUrl()))
            dvCoachPhoto.setImageURI(Uri.parse(courseInfo.getTrainPhotoUrl()));

        // Zero seats left shows the full label and disables booking; otherwise the text is booked
        // over total, e.g. total 20 and available 5 give "15/20".
        if (courseInfo.getAvailable() == 0) {
            tvCountStatus.setText("约满");
            btnBook.setEnabled(false);
        } else {
            tvCountStatus.setText(String.format("已报名%1$s/%2$s", courseInfo.getTotal() - courseInfo.getAvailable(), courseInfo.getTotal()));
        }

        // This runs after the seat check, so an ordered course overrides the status text and
        // relabels the button to cancel; the enabled state set above is left as it was.
        if (courseInfo.getOrdered()) {
            rlBook.setBackgroundColor(getResources().getColor(R.color.gray));
            tvCountStatus.setText("您已预约过该课程");
            btnBook.setText("取消预约");
        }

        // Copies the photo URLs into a new list for the banner; getPhotos must not return null or
        // the loop throws.
        List<String> imageUrlList = new ArrayList<>();
        for (String photo : courseInfo.getPhotos()) {
            imageUrlList.add(photo);
        }
        cbBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }
                , imageUrlList);
        // The first image marks unselected pages and the second marks the current page.
        cbBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator_gray, R.mipmap.ic_page_indicator_white});
        // The banner advances to the next page every 3000 ms.
        cbBanner.startTurning(3000);
    }

    /**
     * Banner page holder: createView builds the image view for a page, and UpdateUI later loads
     * that position's URL into it, so UpdateUI depends on createView having run first.
     */
    public class LocalImageHolderView implements Holder<String> {
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.setImageURI(Uri.parse(data));
        }
    }

    /**
     * Calls the base handler first, then dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_book, R.id.btn_course_place, R.id.sdv_map, R.id.dv_coach_photo})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_book:
                // Booking requires the isMembers flag in shared preferences; without it only a
                // toast appears. An ordered course goes to the order-detail screen to cancel, any
                // other to the booking screen, and this screen finishes in both cases.
                if (!spManager.getBoolean("isMembers")) {
                    ToastManager.getInstance(getApplicationContext()).showToast("请先去场馆购买会卡");
                } else {
                    if (courseInfo.getOrdered()) {//已预约则去取消预约,跳转到详情页面去操作
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra(INTENT_EXTRA_KEY_COURSE_INFO, courseInfo);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(context, CourseBookActivity.class);
                        intent.putExtra(INTENT_EXTRA_KEY_COURSE_INFO, courseInfo);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.btn_course_place:
            case R.id.sdv_map:
                try {
                    // Latitude comes first here. The URI carries location, the address as title,
                    // the venue name as content, and the source as package name, a bar, then app
                    // name.
                    String destination = String.format("%1$s,%2$s", courseInfo.getLatitude(), courseInfo.getLongitude());
                    String uri = "intent://map/marker?location=%1$s&title=%2$s&content=%3$s&src=%4$s|%5$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    uri = String.format(
                            uri
                            , destination
                            , courseInfo.getAddress()
                            ,courseInfo.getVenueName()
                            , getPackageName()
                            , getResources().getString(R.string.app_name)
                    );
                    Intent intent = Intent.getIntent(uri);
                    // When no activity resolves the intent, a toast asks the user to install the
                    // map app instead of letting startActivity throw.
                    List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (infoList.size() == 0) {
                        ToastManager.getInstance(getApplicationContext()).showToast("请安装百度地图");
                    } else {
                        startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dv_coach_photo:
                // Unlike booking, the coach screen opens on top and this screen stays open.
                Intent intent = new Intent(context, CoachDetailActivity.class);
                intent.putExtra(INTENT_EXTRA_KEY_COURSE_INFO, courseInfo);
                startActivity(intent);
                break;
        }
    }
}
