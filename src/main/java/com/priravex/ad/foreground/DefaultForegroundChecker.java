/*
 * Fills the inherited launcherActivities with this app's activities that answer a main launcher
 * intent.
 */
package com.priravex.ad.foreground;

import android.content.Context;
import android.content.Intent;

/**
 * The app's screens are its launcher activities.
 */
class DefaultForegroundChecker extends ForegroundChecker {

    @Override
    protected void loadLauncherActivities(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limits the query to this package, so other apps' launchers are left out.
        intent.setPackage(context.getPackageName());
        launcherActivities = context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
