package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.MainActivity;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    /** J6: the venue, a strip of days from today to the last class day, and today's classes. */
    @Test
    public void homeShowsTheDaysAndTodaysClasses() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();

        assertEquals("WeFlex 静安店", text(home, R.id.tv_course_place));
        RecyclerView days = (RecyclerView) home.findViewById(R.id.rv_course_date);
        assertEquals(7, days.getAdapter().getItemCount());
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.ptrlv_course)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        assertEquals(2, CourseListFragment.courseInfoFilterList.size());
        View first = rows.getView(1, null, list);
        assertEquals("流瑜伽", text(first, R.id.tv_course_name));
        assertEquals("10:00-11:00", text(first, R.id.tv_course_time));
        assertEquals("林教练", text(first, R.id.tv_user_name));
        assertEquals("已报名1/10", text(first, R.id.tv_count_status));
        assertEquals("约满", text(rows.getView(2, null, list), R.id.tv_count_status));
    }
}
