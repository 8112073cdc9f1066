package com.ixterex.WeFlexApp;

import com.facebook.soloader.SoLoader;
import com.ixterex.WeFlexApp.common.AppApplication;

/**
 * The host's part under Robolectric: SoLoader has no native library folder here, so it runs in
 * test mode before the app sets up Fresco.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
