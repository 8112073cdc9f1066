/*
 * Presents a bottom-sheet date picker of three cyclic wheels and returns the chosen date as a
 * "yyyy-MM-dd" string. onCreateDialog fills the year wheel from 1950 to the current year and the
 * month wheel from 1 to 12, and builds the day wheel. It then selects 1996-01-01 and runs the
 * scroll listener once. Each finished scroll rebuilds the day wheel for the selected year and
 * month through initDay and getDay, and reformats resultString. Complete passes that string to the
 * listener given through setiOnStringClickListener.
 */
package com.ixterex.WeFlexApp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.IOnStringClickListener;
import com.ixterex.WeFlexApp.view.wheelview.OnWheelScrollListener;
import com.ixterex.WeFlexApp.view.wheelview.WheelView;
import com.ixterex.WeFlexApp.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * @desc 通用年月日三级联动滚轮对话框 Fragment
 */
public class WheelThreeDialogFragment extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.wv_year)
    WheelView mYearWv;
    @Bind(R.id.wv_month)
    WheelView mMonthWv;
    @Bind(R.id.wv_day)
    WheelView mDayWv;
    private static String[] yearArray;
    private Activity activity;
    private IOnStringClickListener iOnStringClickListener;
    private String resultString;

    /**
     * mMonth is zero-based while mDay is one-based, and onCreateDialog converts both to wheel
     * indices.
     */
    private int mYear = 1996, mMonth = 0, mDay = 1;

    public static WheelThreeDialogFragment newInstance() {
        return new WheelThreeDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    public void setiOnStringClickListener(IOnStringClickListener iOnStringClickListener) {
        this.iOnStringClickListener = iOnStringClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 加载布局
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_fragment_wheel_three, null);
        ButterKnife.bind(this, contentView);

        // 初始化年、月、日滚轮
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        int curYear = mYear;
        int curMonth = mMonth + 1;

        // Item index i stands for year 1950 + i, so 1996 sits at index 46. The same offset is used
        // again in setCurrentItem and in the scroll listener.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(activity, 1950, thisYear);
        yearAdapter.setLabel("年");
        mYearWv.setViewAdapter(yearAdapter);
        mYearWv.setCyclic(true);
        mYearWv.addScrollingListener(scrollListener);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(activity, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        mMonthWv.setViewAdapter(monthAdapter);
        mMonthWv.setCyclic(true);
        mMonthWv.addScrollingListener(scrollListener);

        // The day wheel starts sized for 1996, January (31 days). It is rebuilt whenever a year,
        // month or day scroll finishes.
        initDay(curYear, curMonth);
        mDayWv.setCyclic(true);
        mDayWv.addScrollingListener(scrollListener);

        // The wheels start on 1996-01-01, and resultString holds that date until a scroll changes it.
        mYearWv.setCurrentItem(curYear - 1950);
        mMonthWv.setCurrentItem(curMonth - 1);
        mDayWv.setCurrentItem(mDay - 1);
        // The listener reads all three wheels and ignores its argument, so passing mDayWv just
        // rebuilds the day wheel and computes resultString.
        scrollListener.onScrollingFinished(mDayWv);

        // 加载对话框主题
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);

        // 设置对话框界面属性
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        return dialog;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Wheel indices map back to values: year index 46 gives 1996, and month index 1 gives
            // 2.
            int year = mYearWv.getCurrentItem() + 1950; // 年
            int month = mMonthWv.getCurrentItem() + 1; // 月
            // The day wheel is replaced after every finished scroll, including a scroll of the day
            // wheel itself.
            initDay(year, month);
            // Month and day below 10 get a leading zero: year index 50, month index 1 and day
            // index 8 give "2000-02-09".
            resultString = (new StringBuilder().append((mYearWv.getCurrentItem() + 1950)).append("-")
                    .append((mMonthWv.getCurrentItem() + 1) < 10 ? "0" + (mMonthWv.getCurrentItem() + 1) : (mMonthWv
                            .getCurrentItem() + 1)).append("-")
                    .append(((mDayWv.getCurrentItem() + 1) < 10) ? "0" + (mDayWv.getCurrentItem() + 1) : (mDayWv
                            .getCurrentItem() + 1))).toString();
        }
    };

    /**
     * 根据年份和月份得到天的数量
     */
    private int getDay(int year, int month) {
        // The starting 30 is always overwritten by the month switch below.
        int day = 30;
        boolean leapYear = false;
        // A year counts as leap when year % 4 is 0, so 1996 and 2000 give February 29 days and
        // 1997 gives 28.
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leapYear ? 29 : 28;
                break;
            // Months 4, 6, 9 and 11 land here and get 30 days.
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * 初始化天
     */
    private void initDay(int year, int month) {
        // A new adapter numbered from 1 to the month's length replaces the old one, so year 1997,
        // month 2 gives 1 to 28.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(activity, 1, getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("日");
        mDayWv.setViewAdapter(numericWheelAdapter);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_complete})
    @Override
    public void onClick(View view) {
        // Complete passes resultString, the date the wheels show, and then closes. Cancel only
        // closes.
        switch (view.getId()) {

            case R.id.btn_cancel: // 取消
                dismiss();
                break;

            case R.id.btn_complete: // 完成
                // setiOnStringClickListener must have been called before the complete button is
                // tapped.
                iOnStringClickListener.onStringClick(resultString);
                dismiss();
                break;
        }
    }
}
