/*
 * Shows the static about page. The title text is set after setContentView, which is where the base
 * class finds the title bar.
 */
package com.ixterex.WeFlexApp.ui;

import android.os.Bundle;
import android.view.View;

import com.ixterex.WeFlexApp.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mPageTitleTv.setText("关于我们");
        // INVISIBLE hides the right-hand view but keeps its space in the bar.
        mPageRightTv.setVisibility(View.INVISIBLE);
    }
}
