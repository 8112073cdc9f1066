/*
 * Initializes the Fresco image pipeline when the process starts, before any SimpleDraweeView is
 * inflated, and sets the Umeng analytics scenario type.
 */
package com.ixterex.WeFlexApp.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化图片加载库
        Fresco.initialize(this);

        //友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_ANALYTICS_OEM);
    }
}
