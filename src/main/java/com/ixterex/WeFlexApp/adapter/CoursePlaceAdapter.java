/*
 * Lists venue names for a venue picker, one row per CourseInfo, and darkens the row whose index
 * equals the selected position. Each call inflates a fresh row and sets its text and color without
 * using any recycled view. setPosition only stores the index, so the highlight moves when the rows
 * are next drawn.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;

import java.util.List;

/**
 * Description: 课程场馆列表
 */
public class CoursePlaceAdapter extends BaseAdapter {

    private List<CourseInfo> venueInfoList;
    private Context context;

    /**
     * Starts at 0, so the first row is highlighted until setPosition is called; a value outside
     * the list's range highlights no row.
     */
    private int currentPosition; //当前选中的位置

    public CoursePlaceAdapter(Context context, List<CourseInfo> venueInfoList){
        this.context = context;
        this.venueInfoList = venueInfoList;
    }

    public void setPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        return venueInfoList.size();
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

        View view = LayoutInflater.from(context).inflate(R.layout.item_popupwindow_course_place, null);

        TextView tvCoursePlace = (TextView)view.findViewById(R.id.tv_course_place);
        tvCoursePlace.setText(venueInfoList.get(position).getVenueName());

        // Only the selected row gets the darker color; every other row gets the normal color.
        if(position == currentPosition){
            tvCoursePlace.setTextColor(context.getResources().getColor(R.color.black_dark));
        } else {
            tvCoursePlace.setTextColor(context.getResources().getColor(R.color.black_normal));
        }
        return view;
    }
}
