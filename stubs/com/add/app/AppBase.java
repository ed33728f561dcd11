// Stand-in for the outside app base class: an Application that keeps its context for code that
// has none at hand.
package com.add.app;

import android.app.Application;
import android.content.Context;

public class AppBase extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
