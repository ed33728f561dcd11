/*
 * Builds short text about the device, the app's version and its installer, using either the given
 * context or the app-wide one.
 */
package com.priravex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.add.app.AppBase;

public class AppInfo {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the app's own package can't be found.
            return "";
        }
    }

    public static String getDebugInfo() {
        // Three lines: "Model: …", "Android: <release> (SDK <level>)" and "Version: …".
        return "Model: " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT
                + ")\nVersion: " + getVersionName(AppBase.getContext());
    }

    /**
     * The package that installed the app, null when there is none.
     */
    public static String getExtraInfo() {
        Context context = AppBase.getContext();
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}
