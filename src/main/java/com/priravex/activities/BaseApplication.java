package com.priravex.activities;

import android.os.Handler;

import com.add.app.AppBase;
import com.priravex.ad.AdManager;
import com.priravex.util.ErrorReporter;

abstract public class BaseApplication extends AppBase {

    public static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set here so later code can post to it. Ads are initialized before they are loaded.
        mainHandler = new Handler();
        ErrorReporter.init(this);
        AdManager.getInstance().init(this);
        AdManager.getInstance().loadAds(this);
    }

}
