/*
 * Shows the course list screen: a venue picker, a horizontal strip of dates and a list of the
 * courses at the chosen venue on the chosen date. init wires the views and calls requestVenueList.
 * Its response picks a venue and calls requestCourseListData, whose response fills the date strip
 * and calls filterCourseList to fill the list for the selected date. currentVenuePosition and
 * currentDatePosition hold the current choices, and the venue id and name are also written to
 * shared preferences. The course and date lists are static and outlive a fragment instance, and
 * they are cleared and refilled in place because the adapters hold the same objects.
 */
package com.ixterex.WeFlexApp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.CourseListAdapter;
import com.ixterex.WeFlexApp.adapter.CoursePlaceAdapter;
import com.ixterex.WeFlexApp.common.AppConfig;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.utils.AppLogUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, LocationListener {

    /**
     * Index into courseInfoFilterList of the last course opened. onItemClick sets it and init
     * resets it to 0; being public and static, it can be read without a fragment instance.
     */
    public static int currentCoursePosition = 0;    // record current course position

    /**
     * Null until the first venue response arrives; each response replaces it, and
     * currentVenuePosition indexes into it.
     */
    public static List<CourseInfo> venueInfoList;

    public static List<CourseInfo> courseInfoList = new ArrayList<>();       // all courses

    /**
     * The subset of courseInfoList for the selected date; the course list adapter holds this exact
     * object.
     */
    public static List<CourseInfo> courseInfoFilterList = new ArrayList<>(); // courses filtered

    /**
     * A negative value means no venue is chosen yet. -2 never equals a list row, so the first pick
     * in the venue list always counts as a change.
     */
    public static int currentVenuePosition = -2;    // record current venue position

    /**
     * Number of real dates from the server, before padding. Entries of courseDateList at or after
     * this index are padding and cannot be selected.
     */
    private static int courseDateListSize = 0;
    private static List<Long> courseDateList = new ArrayList<>();

    @Bind(R.id.sdv_user_photo)
    SimpleDraweeView mUserPhotoSdv;
    @Bind(R.id.btn_month)
    Button mMonthBtn;
    @Bind(R.id.tv_course_place)
    TextView mCoursePlaceTv;
    @Bind(R.id.lv_venue)
    ListView mVenueLv;
    @Bind(R.id.v_mask)
    View mMaskView;
    @Bind(R.id.rv_course_date)
    RecyclerView mCourseDateRv;
    @Bind(R.id.ptrlv_course)
    PullToRefreshListView coursePtrlv;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyLl;

    private CourseListAdapter courseListAdapter;

    private CourseDateAdapter courseDateAdapter;

    private View footerView;

    /**
     * Index into courseDateList of the selected date; it is reset to 0 when the venue changes.
     */
    private int currentDatePosition = 0;

    private CoursePlaceAdapter venueListAdapter;


    private Location location;

    private LocationManager locationManager;

    private String provider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContentView is set before super.onCreateView is called, and the result of that call is
        // returned as the fragment's view.
        mContentView = inflater.inflate(R.layout.fragment_course_list, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void init() {
        super.init();

        // init pulltorefresh listview
        courseListAdapter = new CourseListAdapter(activity, courseInfoFilterList);
        coursePtrlv.setAdapter(courseListAdapter);
        coursePtrlv.setOnItemClickListener(this);

        // The static positions can survive from an earlier instance, so they are reset for this
        // one.
        currentCoursePosition = 0;
        currentVenuePosition = -2;

        // init venue list listview
        mVenueLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown closes on every pick, including a pick of the venue already chosen.
                toggleCoursePlace();
                if (position != currentVenuePosition) {
                    currentVenuePosition = position;
                    // A new venue starts on its first date, because the old date index may not fit
                    // the new date list.
                    currentDatePosition = 0;
                    // The stored venueId lets requestVenueList reselect this venue the next time
                    // the venue list loads.
                    spMagager.putString("venueId", venueInfoList.get(currentVenuePosition).getVenueId());
                    spMagager.putString("venueName", venueInfoList.get(currentVenuePosition).getVenueName());
                    mCoursePlaceTv.setText(venueInfoList.get(currentVenuePosition).getVenueName());
                    requestCourseListData();
                }
            }
        });

        // The empty layout is shown when the filtered course list has no rows.
        coursePtrlv.getRefreshableView().setEmptyView(mEmptyLl);

        // init course date recyclerview
        mCourseDateRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_course_list, null);
        // Passing false makes the footer unselectable, so taps on it are not handled as course
        // clicks.
        coursePtrlv.getRefreshableView().addFooterView(footerView, null, false);
        courseDateAdapter = new CourseDateAdapter();
        mCourseDateRv.setAdapter(courseDateAdapter);
        // Pull-to-refresh is off; reloads come from venue or date changes and from onResume.
        coursePtrlv.setMode(PullToRefreshBase.Mode.DISABLED);

        // Shows the stored venue name straight away, before the venue list response arrives.
        mCoursePlaceTv.setText(spMagager.getString("venueName"));
        // An empty userId asks for all venues rather than only the user's own.
        requestVenueList(spMagager.getString("userId"));

        // init lat and longitude
        initLocationInfo();

    }

    /**
     * Sets currentVenuePosition to the index whose venue id equals venueID, and venueInfoList must
     * already be loaded. With several matches the last one wins, and with none the position is
     * left unchanged. It neither reloads courses nor updates the label; onResume does both for
     * whatever position is set.
     */
    public static void changeDefaultVenue(String venueID) {
        for (int i = 0; i < venueInfoList.size(); i++) {
            if (venueID.equals(venueInfoList.get(i).getVenueId())) {
                currentVenuePosition = i;
            }
        }

    }

    private void initLocationInfo() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is used, and the code checks only for coarse location
        // permission.
        provider = LocationManager.NETWORK_PROVIDER;

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocationInfo();
        } else {
            // Request code 1 is the code that onRequestPermissionsResult checks for.
            requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }


    }

    public void getLocationInfo() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // This is null when the provider has no cached fix; the location is only logged here.
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                AppLogUtils.printInfo(location.getLatitude() + " " + location.getLongitude());
            }
        }
    }

    @Override
    @OnClick({R.id.tv_course_place, R.id.sdv_user_photo, R.id.v_mask})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_course_place:      // choose course place
                // With exactly one venue there is nothing to choose, so the dropdown stays shut.
                // With a null list, toggleCoursePlace does nothing.
                if (venueInfoList == null || venueInfoList.size() != 1) {
                    toggleCoursePlace();
                }

                break;
            case R.id.sdv_user_photo:
                // While the dropdown is open, a tap on the photo closes it instead of opening the
                // drawer.
                if (mMaskView.getVisibility() == View.VISIBLE) {
                    toggleCoursePlace();
                    break;
                }
                ((MainActivity)activity).openDrawer();
                break;
            case R.id.v_mask:
                toggleCoursePlace();
                break;
            default:
                break;
        }
    }

    private void toggleCoursePlace() {
        // Until the venues have loaded, toggling does nothing.
        if (venueInfoList != null) {
            if (mVenueLv.getVisibility() == View.VISIBLE) { // if listview is visible
                mVenueLv.setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
                setVenueDrawable(false);
            } else {
                // The adapter is created once and holds whatever venueInfoList object existed at
                // that moment.
                if (venueListAdapter == null) {
                    venueListAdapter = new CoursePlaceAdapter(activity, venueInfoList);
                }
                // Marks the current venue in the dropdown before it is shown.
                venueListAdapter.setPosition(currentVenuePosition);
                mVenueLv.setAdapter(venueListAdapter);
                mVenueLv.setVisibility(View.VISIBLE);
                // The mask is shown together with the list, and a tap on it closes the dropdown
                // through onClick.
                mMaskView.setVisibility(View.VISIBLE);
                setVenueDrawable(true);
            }
        }
    }

    private void setVenueDrawable(boolean isShown) {
        Drawable drawable = getResources().getDrawable(isShown ?
                R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are first set to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCoursePlaceTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 comes before the courses, so the course index is position minus 1. For example,
        // tapping position 3 opens entry 2 of courseInfoFilterList.
        currentCoursePosition = position - 1;
        Intent courseIntent = new Intent(getActivity(), CourseDetailActivity.class);
        courseIntent.putExtra("courseInfo", courseInfoFilterList.get(position - 1));
        startActivity(courseIntent);
    }

    private void requestVenueList(final String userId) {
        String url = UrlUtils.urlForVenueList(userId);

        OkHttpClientManager.getInstance().requestByGet(activity, url, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The parser depends on the request: all venues when userId is empty, or the
                // user's own venues otherwise.
                if (TextUtils.isEmpty(userId)) { // return all venues only
                    venueInfoList = CourseUtils.parseAllVenueData(response);
                } else { // return specific venues
                    venueInfoList = CourseUtils.parseVenueData(response);
                }

                // A user with no venues of their own falls back to one more request with an empty
                // userId, which returns all venues. That second call cannot repeat the fallback
                // because its userId is empty.
                if (venueInfoList.size() == 0 && !TextUtils.isEmpty(userId)) { // if not included in the subscribed venue
                    requestVenueList("");
                } else if (venueInfoList.size() > 0) {
                    // Selects the venue whose id was stored last. Without a match the position
                    // keeps its earlier value, and if that value is still negative it becomes 0,
                    // the first venue.
                    for (int i = 0 ; i < venueInfoList.size(); i++) {
                        if (spMagager.getString("venueId").equals(venueInfoList.get(i).getVenueId())) {
                            currentVenuePosition = i;
                        }
                    }
                    if (currentVenuePosition < 0) {
                        currentVenuePosition = 0;
                    }
                    // A single venue cannot be changed, so the dropdown arrow is removed.
                    if (venueInfoList.size() == 1) {
                        mCoursePlaceTv.setCompoundDrawables(null, null, null, null);
                    }
                    requestCourseListData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    private void requestCourseListData() {
        // filter by venue, including classes, photos, trainer and venue
        String filter = "{\"where\":{\"venueId\":\"%1$s\"},\"include\":[{\"classes\":{\"orders\":\"history\"}},\"photos\",{\"trainer\":{\"user\":\"avatar\"}},\"venue\"]}";
        // The formatted filter is then placed into the course list address template.
        String url = String.format(AppConfig.HTTP_ADDRESS_COURSE_LIST,
                String.format(filter, venueInfoList.get(currentVenuePosition).getVenueId()));
        OkHttpClientManager.getInstance().requestByGet(activity, url, new HttpResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Both lists are cleared and refilled in place because the adapters hold these
                // same objects.
                courseInfoList.clear();
                // The stored userId is passed to the parser along with the response.
                courseInfoList.addAll(CourseUtils.parseCourseData(response,
                        SharedPreferencesManager.getInstance(activity).getString("userId")));

                courseDateList.clear();
                courseDateList.addAll(CourseUtils.parseCourseDate(courseInfoList));

                // The real date count is kept before padding so the padding entries can be told
                // apart later.
                courseDateListSize = courseDateList.size();
                // Pads the strip to seven days by adding one day at a time after the last date.
                // For example, with 3 dates the loop runs 4 times and appends the last date plus
                // 1, 2, 3 and 4 days.
                if (courseDateListSize < 7) { // less than seven days
                    long maxTime = courseDateList.get(courseDateListSize - 1);
                    for (int i = 0; i < 7 - courseDateListSize; i ++) {
                        maxTime += DateUtils.DAY_IN_MILLIS;
                        courseDateList.add(maxTime);
                    }
                }

                // Redraws the date strip, including the padding cells.
                courseDateAdapter.notifyDataSetChanged();

                filterCourseList();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }


    private void filterCourseList() {
        // The month label follows the selected date.
        mMonthBtn.setText(CourseUtils.parseMillisToMonth(courseDateList.get(currentDatePosition)));
        courseInfoFilterList.clear();
        // Keeps only the courses that match the selected date and redraws the list.
        courseInfoFilterList.addAll(CourseUtils.filterCourseInfoList(courseInfoList,
                courseDateList.get(currentDatePosition)));
        courseListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whether or not permission was granted, getLocationInfo checks again and does nothing if
        // it was denied.
        if (requestCode == 1) {
            getLocationInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the stored photo address when one exists.
        if (!TextUtils.isEmpty(spMagager.getString("photo"))) {
            mUserPhotoSdv.setImageURI(Uri.parse(spMagager.getString("photo")));
        }

        // Brings the label back in line when the position was changed elsewhere, for example by
        // changeDefaultVenue.
        if (venueInfoList != null && currentVenuePosition >= 0 &&
                !venueInfoList.get(currentVenuePosition).getVenueName().equals(mCoursePlaceTv.getText().toString())) {
            mCoursePlaceTv.setText(venueInfoList.get(currentVenuePosition).getVenueName());
        }

        // Reloads courses on every resume once a venue has been chosen.
        if (venueInfoList != null && currentVenuePosition >= 0) requestCourseListData();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only logs the coordinates; the location field is not updated here.
        if (location != null) {
            AppLogUtils.printInfo(location.getLatitude() + " " + location.getLongitude());
        } else {
            AppLogUtils.printInfo("location is null");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Holds one cell per entry of courseDateList, padding included. Only real dates can be
     * selected, and selecting one rebinds the strip and filters the course list again.
     */
    class CourseDateAdapter extends RecyclerView.Adapter<CourseDateAdapter.DateViewHolder> {

        @Override
        public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DateViewHolder dateViewHolder = new DateViewHolder(
                    LayoutInflater.from(activity).inflate(R.layout.header_course_list, parent, false));
            return dateViewHolder;
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, final int position) {
            Long timeMillis = courseDateList.get(position);
            holder.mWeekTv.setText(CourseUtils.parseMillisToWeek(timeMillis));
            holder.mDayTv.setText(CourseUtils.parseMillisToDay(timeMillis));

            // Padding dates are drawn in the light color, the first date in blue and the rest in
            // the normal color.
            if (position >= courseDateListSize) {
                holder.mWeekTv.setTextColor(getResources().getColor(R.color.black_light));
                holder.mDayTv.setTextColor(getResources().getColor(R.color.black_light));
            } else if (position == 0){
                holder.mWeekTv.setTextColor(getResources().getColor(R.color.blue));
                holder.mDayTv.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.mWeekTv.setTextColor(getResources().getColor(R.color.black_normal));
                holder.mDayTv.setTextColor(getResources().getColor(R.color.black_normal));
            }

            // The selected cell gets the darker border.
            if (currentDatePosition == position) {
                holder.mDateLl.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.shape_border_gray_black_light));
            } else {
                holder.mDateLl.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.shape_border_gray_background));
            }

            holder.mDateLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on padding dates are ignored.
                    if (position < courseDateListSize) {
                        currentDatePosition = position;
                        // Rebinds every cell so both the old and the new selection are redrawn.
                        notifyDataSetChanged();
                        filterCourseList();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseDateList.size();
        }

        /**
         * Holds each cell's container and its weekday and day text views.
         */
        class DateViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout mDateLl;
            private TextView mWeekTv;
            private TextView mDayTv;

            public DateViewHolder(View itemView) {
                super(itemView);
                mDateLl = (LinearLayout) itemView.findViewById(R.id.ll_date);
                mWeekTv = (TextView) itemView.findViewById(R.id.tv_week);
                mDayTv = (TextView) itemView.findViewById(R.id.tv_day);
            }
        }


    }

}
