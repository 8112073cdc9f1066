/*
 * Feeds a coach's course list to a list view, one row per CourseInfo, each row showing a cover
 * photo, the course name, a time text from AppCommonUtils and a booking status. Rows are recycled:
 * a new row is inflated only when the list offers none, and its ButterKnife-bound ViewHolder rides
 * on the view's tag so later calls skip the view lookups. The constructor stores the caller's list
 * by reference, so getCount and getView read whatever that list holds when they run.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;

import java.util.List;

/**
 * Description: 教练详情中的课程列表
 */
public class CoachDetailAdapter extends BaseAdapter {

    private List<CourseInfo> courseInfoList;

    private Context context;

    public CoachDetailAdapter(Context context, List<CourseInfo> courseInfoList){
        this.context = context;
        this.courseInfoList = courseInfoList;
    }

    @Override
    public int getCount() {
        return courseInfoList.size();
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

        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so the holder is created and stored
        // as the tag here; the else branch relies on every reused view carrying such a tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseInfo courseInfo = courseInfoList.get(position);

        // The first photo is the cover; a course without photos shows none.
        viewHolder.mCourseCoverSdv.setImageURI(courseInfo.getPhotos().length > 0 ? Uri.parse(courseInfo.getPhotos()[0]) : null);
        viewHolder.mCourseNameTv.setText(courseInfo.getName());
        // Uses the long time form, where CourseListAdapter uses the short one.
        viewHolder.mCourseTimeTv.setText(AppCommonUtils.getTimeLongByCourseInfo(courseInfo));

        // With zero free places the row reads "约满"; otherwise it shows booked over total, where
        // booked is total minus available. For example, total 10 with 3 available gives "已报名7/10".
        if(courseInfo.getAvailable() == 0){
            viewHolder.mCountStatusTv.setText("约满");
        } else {
            viewHolder.mCountStatusTv.setText(String.format("已报名%1$s/%2$s", courseInfo.getTotal()-courseInfo.getAvailable(), courseInfo.getTotal()));
        }

        return convertView;
    }


    class ViewHolder {

        @Bind(R.id.dv_course_cover)  SimpleDraweeView mCourseCoverSdv;   //课程图片
        @Bind(R.id.tv_course_name)   TextView         mCourseNameTv;     //课程名称
        @Bind(R.id.tv_course_time)   TextView         mCourseTimeTv;     //时间
        @Bind(R.id.tv_count_status)  TextView         mCountStatusTv;    //人数

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
