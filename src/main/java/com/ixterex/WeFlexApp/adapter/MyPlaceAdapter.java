/*
 * Adapter for a list of venues, each row built from one CourseInfo: the venue name, the address
 * and the first venue photo as cover. The list passed in is kept by reference, and getCount and
 * getView read it on each call, so the rows follow whatever that list holds when the ListView asks
 * again.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;

import java.util.List;

/**
 * Description: 我的场馆列表
 */
public class MyPlaceAdapter extends BaseAdapter {

    /**
     * Read on each getCount and getView call; it is not copied.
     */
    private List<CourseInfo> placeList;
    private Context context;

    public MyPlaceAdapter(Context context, List<CourseInfo> placeList) {
        this.context = context;
        this.placeList = placeList;
    }

    @Override
    public int getCount() {
        return placeList.size();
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
        // Each call inflates a fresh row and leaves convertView unused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_place, null);

        TextView tvPlaceName = (TextView) view.findViewById(R.id.tv_place_name);
        TextView tvPlaceAddress = (TextView) view.findViewById(R.id.tv_place_address);
        SimpleDraweeView sdvPlaceCover = (SimpleDraweeView) view.findViewById(R.id.sdv_place_cover);

        CourseInfo placeInfo = placeList.get(position);
        tvPlaceName.setText(placeInfo.getVenueName());
        tvPlaceAddress.setText(placeInfo.getAddress());
        // Only the first photo is shown; a null or empty array leaves the cover as the layout
        // defines it.
        if (placeInfo.getVenuePhotos() != null && placeInfo.getVenuePhotos().length > 0) {
            sdvPlaceCover.setImageURI(Uri.parse(placeInfo.getVenuePhotos()[0]));
        }
        return view;
    }
}
