/*
 * Prepares each fragment when its view is created: it looks up the host activity, the application
 * object and two shared-preferences handles, binds annotated views onto the subclass, calls the
 * init() hook and returns mContentView. The application and spManager fields are static, so every
 * instance shares them and each new onCreateView overwrites them.
 */
package com.ixterex.WeFlexApp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixterex.WeFlexApp.common.AppApplication;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;

public class BaseFragment extends Fragment implements View.OnClickListener {
    public SharedPreferencesManager spMagager;

    public View mContentView;
    public Activity activity;
    public static AppApplication application;

    private static SharedPreferencesManager spManager;


    public BaseFragment() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        spMagager = SharedPreferencesManager.getInstance(activity);

        application = (AppApplication) activity.getApplication();

        spManager = SharedPreferencesManager.getInstance(activity.getApplicationContext());
        // ButterKnife looks up views inside mContentView, so it has to hold the inflated layout
        // before this call; init() then runs with views already bound.
        ButterKnife.bind(this, mContentView);
        init();

        return mContentView;
    }

    public void init() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references that were bound in onCreateView.
        ButterKnife.unbind(this);
    }



    @Override
    public void onClick(View v) {

    }

}
