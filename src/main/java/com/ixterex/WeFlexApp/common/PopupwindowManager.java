/*
 * Shows a drop-down list of venues under an anchor view and reports the user's choice through
 * callbacks. A tapped row first reports its position and then dismisses the popup, which fires the
 * dismiss callback. Closing the popup with an outside touch fires only the dismiss callback.
 */
package com.ixterex.WeFlexApp.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.adapter.CoursePlaceAdapter;
import com.ixterex.WeFlexApp.entity.CourseInfo;

import java.util.List;

/**
 * popupwindow管理
 */
public class PopupwindowManager {

    public static void showCoursePlace(final Context context, List<CourseInfo> venueList,
                                       View anchorView, final IOnPositionClickListener positionListener,
                                       final IOnPositionClickListener dismissListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_course_place, null);
        ListView coursePlaceLv = (ListView) contentView.findViewById(R.id.lv_sourse_place);
        coursePlaceLv.setAdapter(new CoursePlaceAdapter(context, venueList));
        // Full width and content height, and focusable so it takes key and touch input while open.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The argument is always 0 and carries no position; it only signals that the popup
                // closed.
                dismissListener.onPositionClick(0);
            }
        });
        coursePlaceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionListener.onPositionClick(position);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(anchorView);
    }
}
