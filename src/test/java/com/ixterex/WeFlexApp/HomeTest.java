package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.CourseDetailActivity;
import com.ixterex.WeFlexApp.ui.CourseListFragment;
import com.ixterex.WeFlexApp.ui.MainActivity;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    /** J6: the venue, a strip of days from today to the last class day, and the chosen day's classes. */
    @Test
    public void homeShowsClassesByDay() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();

        assertEquals("WeFlex 静安店", text(home, R.id.tv_course_place));
        RecyclerView days = (RecyclerView) home.findViewById(R.id.rv_course_date);
        assertEquals(7, days.getAdapter().getItemCount());
        RecyclerView.ViewHolder padding = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(padding, 5);
        assertEquals(Color.parseColor("#999999"), ((TextView) padding.itemView.findViewById(R.id.tv_day)).getCurrentTextColor());

        assertEquals(2, CourseListFragment.courseInfoFilterList.size());
        View first = row(home, R.id.ptrlv_course, 0);
        assertEquals("流瑜伽", text(first, R.id.tv_course_name));
        assertEquals("10:00-11:00", text(first, R.id.tv_course_time));
        assertEquals("林教练", text(first, R.id.tv_user_name));
        assertEquals("已报名1/10", text(first, R.id.tv_count_status));
        assertEquals("约满", text(row(home, R.id.ptrlv_course, 1), R.id.tv_count_status));

        tapDay(home, 1);
        assertEquals(1, CourseListFragment.courseInfoFilterList.size());
        assertEquals("已报名0/8", text(row(home, R.id.ptrlv_course, 0), R.id.tv_count_status));
        tapDay(home, 5);
        assertEquals(1, CourseListFragment.courseInfoFilterList.size());
    }

    /** J7: the venue list under a mask switches home to another venue's classes. */
    @Test
    public void venueLabelSwitchesVenue() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();
        ListView venues = (ListView) home.findViewById(R.id.lv_venue);
        View mask = home.findViewById(R.id.v_mask);

        tap(home, R.id.tv_course_place);
        assertEquals(View.VISIBLE, venues.getVisibility());
        assertEquals(View.VISIBLE, mask.getVisibility());
        tap(home, R.id.v_mask);
        assertEquals(View.GONE, venues.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());

        tap(home, R.id.tv_course_place);
        venues.performItemClick(null, 1, 0);
        assertEquals(View.GONE, venues.getVisibility());
        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(home);
        assertEquals("v2", spManager.getString("venueId"));
        assertEquals("WeFlex 徐汇店", spManager.getString("venueName"));
        assertEquals("WeFlex 徐汇店", text(home, R.id.tv_course_place));
        waitFor(() -> "普拉提".equals(CourseListFragment.courseInfoList.get(0).getName()));
    }

    /** J8: a class row opens its detail; a full class can't be booked, a booked one offers cancel. */
    @Test
    public void classDetailShowsTheClass() throws Exception {
        MainActivity home = home(MEMBER_PHONE, 0).get();

        tapRow(home, R.id.ptrlv_course, 0);
        CourseDetailActivity booked = follow(home, CourseDetailActivity.class);
        assertEquals("流瑜伽", text(booked, R.id.tv_course_name));
        assertEquals("舒展身体，放松心情", text(booked, R.id.tv_course_desc));
        assertEquals("上海市静安区南京西路 100 号", text(booked, R.id.btn_course_place));
        assertTrue(text(booked, R.id.tv_course_time).startsWith("10:00-11:00 "));
        assertEquals("林教练", text(booked, R.id.tv_coach_name));
        assertEquals("您已预约过该课程", text(booked, R.id.tv_count_status));
        assertEquals("取消预约", text(booked, R.id.btn_book));
        assertEquals(1, ((ViewPager) ((ViewGroup) booked.findViewById(R.id.cb_banner)).getChildAt(0)).getAdapter().getCount());

        tapRow(home, R.id.ptrlv_course, 1);
        CourseDetailActivity full = follow(home, CourseDetailActivity.class);
        assertEquals("约满", text(full, R.id.tv_count_status));
        assertFalse(full.findViewById(R.id.btn_book).isEnabled());
    }
}
