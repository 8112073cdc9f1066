/*
 * Shows a list of course orders, one row per CourseInfo, grouped under status headings. getView
 * reuses rows through a ViewHolder kept in the row's tag. It shows a status heading only where the
 * status changes from the row above, and maps the status to a label and an overlay image. It then
 * fills in the name, time, order number and cover.
 */
package com.ixterex.WeFlexApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.entity.CourseInfo;
import com.ixterex.WeFlexApp.utils.AppCommonUtils;

import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView read the caller's list as it stands.
     */
    private List<CourseInfo> orderList;
    private Context context;

    public MyOrderAdapter(Context context, List<CourseInfo> orderInfoList) {
        this.context = context;
        this.orderList = orderInfoList;
    }

    @Override
    public int getCount() {
        return orderList.size();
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
        if (convertView == null) {
            // New rows are bound once by the ViewHolder constructor, and the holder is stored as
            // the tag so recycled rows skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseInfo courseInfo = orderList.get(position);

        //若当前项目与前一项目订单状态一致，则隐藏订单状态区域
        if (position == 0 || !courseInfo.getStatus().equals(orderList.get(position - 1).getStatus())) {
            // Headings appear only where a group starts, so the list should arrive sorted by
            // status. For statuses paid, paid, cancel, the heading shows at rows 0 and 2 and is
            // hidden at row 1.
            viewHolder.rlOrderState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlOrderState.setVisibility(View.GONE);
        }

        //设置订单状态
        if ("paid".equals(courseInfo.getStatus())) {
            // Every branch sets both the mask visibility and the label, so a recycled row never
            // keeps the state of its previous order.
            viewHolder.vMask.setVisibility(View.GONE);
            viewHolder.tvOrderState.setText("已预约");
        } else if ("cancel".equals(courseInfo.getStatus())) {
            viewHolder.vMask.setVisibility(View.VISIBLE);
            viewHolder.vMask.setImageResource(R.mipmap.ic_order_canceled);
            viewHolder.tvOrderState.setText("已取消");
        } else {
            // Any status other than paid or cancel is shown as completed.
            viewHolder.vMask.setVisibility(View.VISIBLE);
            viewHolder.vMask.setImageResource(R.mipmap.ic_order_completed);
            viewHolder.tvOrderState.setText("已完成");
        }

        viewHolder.tvCourseName.setText(courseInfo.getName());
        viewHolder.tvCourseTime.setText(AppCommonUtils.getTimeLongByCourseInfo(courseInfo));
        viewHolder.tvOrderNumber.setText(courseInfo.getOrderNumber());
        if (courseInfo.getPhotos() != null && courseInfo.getPhotos().length > 0) {
            viewHolder.sdvCourseCover.setImageURI(Uri.parse(courseInfo.getPhotos()[0]));
        } else {
            // Clearing the cover when there are no photos stops a recycled row from showing the
            // previous order's image.
            viewHolder.sdvCourseCover.setImageURI((Uri) null);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.rl_order_state)
        RelativeLayout rlOrderState;
        @Bind(R.id.tv_order_state_label)
        TextView tvOrderState;
        @Bind(R.id.v_mask)
        ImageView vMask;
        @Bind(R.id.sdv_course_cover)
        SimpleDraweeView sdvCourseCover;
        @Bind(R.id.tv_course_name)
        TextView tvCourseName;
        @Bind(R.id.tv_course_time)
        TextView tvCourseTime;
        @Bind(R.id.tv_order_number)
        TextView tvOrderNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
