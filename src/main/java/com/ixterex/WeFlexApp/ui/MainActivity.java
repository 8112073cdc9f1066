/*
 * Hosts the main screen: a left drawer menu beside a content area that holds a course list
 * fragment. onCreate installs the fragment and a slide listener that shrinks and shifts the
 * content as the menu opens, while the menu grows and fades in. Menu clicks arrive through onClick
 * and either open other screens, some only when a stored membership flag is set, or log out.
 * onResume refreshes the drawer header with the stored name, a masked phone number and the photo.
 */
package com.ixterex.WeFlexApp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.ixterex.WeFlexApp.R;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;

public class MainActivity extends BaseActivity {

    /**
     * Fields bound by resource id are assigned directly by the binder in this package, so they
     * must not be private.
     */
    @Bind(R.id.dl_drawer)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.sdv_user_photo)
    SimpleDraweeView mUserPhotoSdv;
    @Bind(R.id.tv_user_name)
    TextView mUsernameTv;
    @Bind(R.id.tv_mobile_number)
    TextView mMobileTv;

    private CourseListFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // replace removes whatever already sits in fl_content_page first, so recreating the
        // activity leaves one course list there, not two.
        mainFragment = new CourseListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content_page, mainFragment);
        fragmentTransaction.show(mainFragment);
        fragmentTransaction.commit();

        // With a transparent scrim and no elevation, the content is neither darkened nor shadowed,
        // which leaves the visual effect to the slide listener below.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerLayout.setDrawerElevation(0);
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //offset是滑动的距离 （从左向右滑0-1递增）
                View mContent = mDrawerLayout.getChildAt(0);
                // getChildAt(0) above assumes the content view is the drawer layout's first child;
                // the menu is the view being slid.
                View mMenu = drawerView;
                // scale runs from 1 when the drawer is closed to 0 when it is fully open. At
                // slideOffset 0.5 the content scale is 0.9, the menu scale is 0.85, the menu alpha
                // is 0.8 and the content moves by half the menu's width. Fully open gives 0.8, 1,
                // 1 and the full width, and closed gives 1, 0.7, 0.6 and no shift.
                float scale = 1 - slideOffset;

                //--content的处理
                float rightScale = 0.8f + scale * 0.2f;

                //--menu的处理
                //缩放比例
                float leftScale = 1 - 0.3f * scale;
                //X，Y轴缩放
                ViewHelper.setScaleX(mMenu, leftScale);
                ViewHelper.setScaleY(mMenu, leftScale);
                //透明度控制
                ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));

                //X方向平移
                ViewHelper.setTranslationX(mContent,
                        mMenu.getMeasuredWidth() * (1 - scale));
                // The pivot sits at the left edge, halfway down, so the shrinking content stays
                // against the menu's right edge while it is translated.
                ViewHelper.setPivotX(mContent, 0);
                //设置内容缩放中心点为其左边中心位置
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        });
    }

    public void openDrawer() {
        // Opens the left drawer from code, and the opening drives the same slide listener as a
        // swipe.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    @OnClick({R.id.sdv_user_photo, R.id.btn_menu_order, R.id.btn_menu_place, R.id.btn_menu_member,
            R.id.btn_menu_feedback, R.id.btn_menu_comment, R.id.btn_menu_about, R.id.btn_menu_logout})
    public void onClick(View v) {
        // After the base class's handling, the id picks the screen to open; an id with no case
        // does nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_user_photo:
                startActivity(new Intent(context, PersonCenterActivity.class));
                break;
            case R.id.btn_menu_order:
                // Orders, venues and cards open only for members. Otherwise checkIsMembers shows a
                // toast and no activity starts.
                if (checkIsMembers()) {
                    startActivity(new Intent(context, MyOrderActivity.class));
                }
                break;
            case R.id.btn_menu_place:
                if (checkIsMembers()) {
                    startActivity(new Intent(context, MyPlaceActivity.class));
                }
                break;
            case R.id.btn_menu_member:
                if (checkIsMembers()) {
                    startActivity(new Intent(context, MyCardActivity.class));
                }
                break;
            case R.id.btn_menu_feedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.btn_menu_about:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.btn_menu_logout:
                // The stored login flag is cleared before sign-in starts. CLEAR_TOP with
                // SINGLE_TOP reuses a sign-in activity already in the task and removes the
                // activities above it, and finish closes this one as well.
                spManager.putBoolean("isLogin", false);
                Intent logoutIntent = new Intent(context, SignInActivity.class);
                logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(logoutIntent);
                finish();
                break;
        }
    }

    /**
     * Reads the stored membership flag. When it is false, the method shows a toast message and
     * returns false.
     */
    private boolean checkIsMembers() {
        if (spManager.getBoolean("isMembers")) {
            return true;
        }
        ToastManager.getInstance(getApplicationContext()).showToast("请先去场馆购买会卡");
        return false;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so values stored while another screen was on top
        // show up here.
        super.onResume();
        mUsernameTv.setText(spManager.getString("username"));
        String mobile = spManager.getString("phone");
        // Keeps the first three characters and everything from index 8 on, so 12345678901 shows as
        // 123****8901. The stored phone needs at least 8 characters for these substrings.
        mMobileTv.setText(mobile.substring(0, 3) + "****" + mobile.substring(8));
        // Without a stored photo, the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(spManager.getString("photo"))) {
            mUserPhotoSdv.setImageURI(Uri.parse(spManager.getString("photo")));
        }
    }


}
