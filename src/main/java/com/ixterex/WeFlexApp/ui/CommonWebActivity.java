/*
 * Loads the URL from the intent's url extra into a WebView and shows the page's own title in the
 * screen title once the page reports it.
 */
package com.ixterex.WeFlexApp.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;

import com.ixterex.WeFlexApp.R;

public class CommonWebActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    @Bind(R.id.wv_content)
    WebView mContentWv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mPageRightTv.setVisibility(View.INVISIBLE);

        // The title bar follows each title the loaded page reports, including the titles of later
        // pages the user navigates to.
        mContentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mPageTitleTv.setText(title);
            }
        });

        // The URL comes straight from the EXTRA_URL extra.
        mContentWv.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
