/*
 * Supplies rows for the course list, one per CourseInfo, showing the cover, the course name, a
 * short time text, the trainer's photo and nickname, and how full the course is. getView reuses a
 * recycled row when one is offered, takes its ViewHolder from the view tag, and fills every view
 * from the course at that position. Because rows are reused, each value that varies by course,
 * including the trainer image and the status text color, is written in every branch, so nothing
 * from an earlier course remains.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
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
 * Description: 课程列表
 */
public class CourseListAdapter extends BaseAdapter {

    private List<CourseInfo> courseInfoList;

    private Context context;

    public CourseListAdapter(Context context, List<CourseInfo> courseInfoList) {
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

        // With no row to recycle, a row is inflated and its holder attached as the tag; the else
        // branch reads that tag back with a cast.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseInfo courseInfo = courseInfoList.get(position);


        // The first photo is the cover; a course without photos shows none.
        viewHolder.mCourseCoverSdv.setImageURI(courseInfo.getPhotos().length > 0 ? Uri.parse(courseInfo.getPhotos()[0]) : null);
        viewHolder.mCourseNameTv.setText(courseInfo.getName());
        // Uses the short time form, unlike the long form in CoachDetailAdapter.
        viewHolder.mCourseTimeTv.setText(AppCommonUtils.getTimeShortByCourseInfo(courseInfo));

        // The trainer photo is loaded only for a non-empty URL, so Uri.parse never sees null or an
        // empty string. Otherwise a reused row's photo is cleared.
        if(!TextUtils.isEmpty(courseInfo.getTrainPhotoUrl())){
            viewHolder.mTrainerPhotoSdv.setImageURI(Uri.parse(courseInfo.getTrainPhotoUrl()));
        } else {
            viewHolder.mTrainerPhotoSdv.setImageURI((Uri) null);
        }
        viewHolder.mTrainerNameTv.setText(courseInfo.getTrainNickName());

        // A full course is greyed out with "约满"; otherwise it shows booked over total in green,
        // where booked is total minus available, so total 12 with 5 available reads "已报名7/12".
        // Both branches set the color, so a recycled row never keeps the other state's color.
        if(courseInfo.getAvailable() == 0){
            viewHolder.mCountStatusTv.setText("约满");
            viewHolder.mCountStatusTv.setTextColor(context.getResources().getColor(R.color.black_light));
        } else {
            viewHolder.mCountStatusTv.setText(String.format("已报名%1$s/%2$s", courseInfo.getTotal()-courseInfo.getAvailable(), courseInfo.getTotal()));
            viewHolder.mCountStatusTv.setTextColor(Color.parseColor("#64dea4"));
        }
        return convertView;
    }


    class ViewHolder {

        @Bind(R.id.sdv_course_cover)  SimpleDraweeView mCourseCoverSdv;   //课程图片
        @Bind(R.id.tv_course_name)    TextView         mCourseNameTv;     //课程名称
        @Bind(R.id.tv_course_time)    TextView         mCourseTimeTv;     //时间
        @Bind(R.id.tv_count_status)   TextView         mCountStatusTv;    //人数
        @Bind(R.id.sdv_user_photo)    SimpleDraweeView mTrainerPhotoSdv; //教练头像
        @Bind(R.id.tv_user_name)      TextView         mTrainerNameTv;    //教练昵称

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
