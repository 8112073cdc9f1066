/*
 * Base of the app's activities. onCreate sets context and spManager before any subclass calls
 * setContentView. setContentView then runs the ButterKnife binding and finds the title bar, and
 * onDestroy undoes the binding. onClick does nothing here, so subclasses override it.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;

/**
 * Base of every activity: binds the views of the content layout and finds the shared title bar
 * where the layout has one.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public Context context;
    public SharedPreferencesManager spManager;

    TextView mPageTitleTv;
    TextView mPageRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Passes the application context rather than the activity.
        spManager = SharedPreferencesManager.getInstance(getApplicationContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        // findViewById gives null when the layout has no title bar. Subclasses touch these two
        // fields only after their own setContentView call.
        mPageTitleTv = (TextView) findViewById(R.id.tv_page_title);
        mPageRightTv = (TextView) findViewById(R.id.tv_page_right);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
