/*
 * Shows one venue's details, loaded by two chained GET requests keyed by the place id from the
 * launching intent. onCreate reads the id and calls requestPlaceInfo; its success parses
 * venueInfo, fills the photo banner and then calls requestPlaceCoach. Either outcome of the coach
 * call ends in setDataToView, which fills the name, phone, address, static map image, coach grid
 * and amenity labels. venueInfo is the shared state: onClick ignores map, phone and default-venue
 * taps until it is set, and if the first request fails nothing further is loaded.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;
import com.ixterex.WeFlexApp.http.UrlUtils;
import com.ixterex.WeFlexApp.ui.dialog.LoadingDialogFragment;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;
import com.ixterex.WeFlexApp.utils.CourseUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class PlaceDetailActivity extends BaseActivity{

    /**
     * Intent extra key under which the caller passes the venue id; onCreate reads it as a string.
     */
    public static final String INTENT_EXTRA_KEY_PLACE_ID = "placeId";

    @Bind(R.id.cb_banner)
    ConvenientBanner cbBanner;

    @Bind(R.id.tv_place_name)
    TextView mPlaceNameTv;

    @Bind(R.id.tv_place_phone)
    TextView mPlacePhoneTv;

    @Bind(R.id.btn_map)
    Button mLocationBtn;

    @Bind(R.id.sdv_map)
    SimpleDraweeView mMapSdv;

    @Bind(R.id.gv_coach)
    GridView mCoachGv;

    @Bind(R.id.tv_amenity_changing_room)
    TextView mAmenityChangingRoomTv;

    @Bind(R.id.tv_amenity_parking)
    TextView mAmenityParkingTv;

    @Bind(R.id.tv_amenity_shower)
    TextView mAmenityShowerTv;

    @Bind(R.id.tv_amenity_toilet)
    TextView mAmenityToiletTv;

    @Bind(R.id.tv_amenity_wifi)
    TextView mAmenityWifiTv;

    /**
     * Venue id from the intent, used in both request URLs and saved as the default venue;
     * getStringExtra gives null when the extra is absent.
     */
    private String placeId;

    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Null until the venue request succeeds; onClick and setDataToView read it, and the coach
     * request adds its coaches into it.
     */
    private CourseInfo venueInfo;

    /**
     * Banner page holder: createView builds the page's image view and UpdateUI loads that page's
     * URL string into it, so UpdateUI relies on createView having already run for the same holder.
     */
    public class LocalImageHolderView implements Holder<String>{

        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            // Stretches each photo to fill the page regardless of its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            imageView.setImageURI(Uri.parse(data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_detail);

        mPageTitleTv.setText("场馆详情");
        mPageRightTv.setText("设为默认场馆");

        placeId = getIntent().getStringExtra(INTENT_EXTRA_KEY_PLACE_ID);

        loadingDialogFragment = LoadingDialogFragment.newInstance();

        requestPlaceInfo();
    }

    @Override
    @OnClick({R.id.sdv_map, R.id.tv_page_right, R.id.tv_place_phone})
    public void onClick(View v) {
        // The base handler runs first for every click, including the right-hand title text.
        super.onClick(v);
        // Map, phone and default venue all need the venue, which may not have loaded.
        if (venueInfo == null) {
            return;
        }
        switch (v.getId()){

            case R.id.sdv_map:
                // Open the venue as a marker in the Baidu Map app, if it is installed
                String mapLocation = venueInfo.getLatitude() + "," + venueInfo.getLongitude();
                // The marker location is latitude,longitude, e.g. 31.2 and 121.4 give
                // "31.2,121.4", the reverse of the map centre order in setDataToView. Address and
                // name are URI-encoded because they sit inside query parameters, and src joins the
                // package name and app name with a pipe.
                String urlString = String.format("intent://map/marker?location=%1$s&title=%2$s&content=%3$s&src=%4$s|%5$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                        mapLocation, Uri.encode(venueInfo.getAddress()), Uri.encode(venueInfo.getVenueName()), getPackageName(), getResources().getString(R.string.app_name));
                Intent intent = null;
                try {
                    // Intent.getIntent parses the intent URI into an Intent aimed at the named
                    // package; a malformed string throws URISyntaxException, which is only
                    // printed, so the tap then does nothing.
                    intent = Intent.getIntent(urlString);
                    // An empty list of matching activities means no app can handle the intent, so
                    // a toast replaces startActivity, which would otherwise throw
                    // ActivityNotFoundException.
                    List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfoList.size() == 0){
                        ToastManager.getInstance(getApplicationContext()).showToast("请安装百度地图");
                    }
                    else{
                        startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_page_right:
                // The course list's default venue changes first, then the id and name are saved to
                // preferences so the choice outlasts this screen.
                CourseListFragment.changeDefaultVenue(placeId);
                spManager.putString("venueId", placeId);
                spManager.putString("venueName", venueInfo.getVenueName());
                ToastManager.getInstance(getApplicationContext()).showToast("修改默认场馆成功");
                break;

            case R.id.tv_place_phone:
                // Dials the phone string held in venueInfo, not the text displayed in
                // mPlacePhoneTv.
                AppCommonUtils.startActivityToDial(context, venueInfo.getPhone());
                break;
        }
    }

    /**
     * Shows the loading dialog, then GETs the venue; both callbacks dismiss the dialog. On error
     * nothing else runs, so venueInfo stays null and the page stays empty.
     */
    private void requestPlaceInfo(){
        loadingDialogFragment.show(getSupportFragmentManager(), this.getClass().getName());

        String urlString = UrlUtils.urlForVenueInfo(placeId);

        OkHttpClientManager.getInstance().requestByGet(context, urlString, new HttpResponseCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialogFragment.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                loadingDialogFragment.dismiss();

                // The loop below iterates getVenuePhotos directly, so the parsed venue needs a
                // non-null photo list.
                venueInfo = CourseUtils.parseVenueDetailInfo(response);

                // Copies the photo URLs into a new list for the banner; an empty photo list is
                // copied as an empty list.
                List<String> imageUrlList = new ArrayList<String>();
                for (String photoUrl: venueInfo.getVenuePhotos()){
                    imageUrlList.add(photoUrl);
                }

                cbBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, imageUrlList);
                // The first drawable marks unselected pages and the second the selected page.
                cbBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator_gray, R.mipmap.ic_page_indicator_white});
                // Advances the banner every 3000 ms, one photo every 3 seconds.
                cbBanner.startTurning(3000);

                // The coach request starts only once venueInfo is assigned, because both of its
                // callbacks write into it.
                requestPlaceCoach();
            }
        });
    }

    /**
     * Called only from the venue success path, so venueInfo is non-null throughout this method.
     */
    private void requestPlaceCoach(){
        String urlString = UrlUtils.urlForVenueCoach(placeId);

        OkHttpClientManager.getInstance().requestByGet(context, urlString, new HttpResponseCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The venue still shows, without coaches.
                venueInfo.setVenueCoaches(new ArrayList<CourseInfo>());
                setDataToView();
            }

            @Override
            public void onSuccess(String response) {
                // venueInfo is passed in and no return value is kept, so the coach data must end
                // up inside venueInfo for the grid to show it.
                CourseUtils.parseVenueDetailCoach(response, venueInfo);
                setDataToView();
            }
        });
    }

    private void setDataToView(){
        mPlaceNameTv.setText(venueInfo.getVenueName());
        mPlacePhoneTv.setText(venueInfo.getPhone());
        mLocationBtn.setText(venueInfo.getAddress());
        // The static map takes longitude,latitude, e.g. latitude 31.2 and longitude 121.4 give
        // center=121.4,31.2, and the same point is used as the only marker.
        String centerPoint = venueInfo.getLongitude() + "," + venueInfo.getLatitude();
        // The image is requested at 800 by 400 pixels and zoom 11; these numbers go straight into
        // the query string.
        int width = 800;
        int height = 400;
        int zoom = 11;
        String urlString = String.format("http://api.map.baidu.com/staticimage?center=%1$s&width=%2$s&height=%3$s&zoom=%4$s&markers=%5$s&markerStyles=l,A|m,B|l,C|l,D|m,E|,|l,G|m,H",
                centerPoint, width, height, zoom, centerPoint);
        mMapSdv.setImageURI(Uri.parse(urlString));
        // The adapter reads venueInfo on every call instead of copying the coach list, so it shows
        // whatever list venueInfo holds when the grid asks.
        mCoachGv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // An empty list, as the coach error path sets, gives an empty grid; a null list
                // here would throw.
                return venueInfo.getVenueCoaches().size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A fresh cell is inflated for each position; convertView is not used.
                View gridView = LayoutInflater.from(context).inflate(R.layout.item_venue_coach, null);
                SimpleDraweeView mCoachSdv = (SimpleDraweeView) gridView.findViewById(R.id.sdv_coach_photo);
                // Coaches with no photo URL keep the view's default image rather than parsing an
                // empty string.
                if (!TextUtils.isEmpty(venueInfo.getVenueCoaches().get(position).getTrainPhotoUrl())) {
                    mCoachSdv.setImageURI(Uri.parse(venueInfo.getVenueCoaches().get(position).getTrainPhotoUrl()));
                }
                return gridView;
            }
        });

        // Each amenity label is only ever hidden and never made visible again, so an amenity the
        // venue has keeps the layout's own visibility.
        if (!venueInfo.isChangingRoom()){
            mAmenityChangingRoomTv.setVisibility(View.GONE);
        }

        if (!venueInfo.isParking()){
            mAmenityParkingTv.setVisibility(View.GONE);
        }

        if (!venueInfo.isWifi()){
            mAmenityWifiTv.setVisibility(View.GONE);
        }

        if (!venueInfo.isToilet()){
            mAmenityToiletTv.setVisibility(View.GONE);
        }

        if (!venueInfo.isShower()){
            mAmenityShowerTv.setVisibility(View.GONE);
        }
    }
}
