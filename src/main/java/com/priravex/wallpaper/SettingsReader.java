/*
 * check compares RemoteConfig's clean package name with the resource class's package;
 * notifyFailure calls RemoteConfig.reportDecode with no extra data.
 */
package com.priravex.wallpaper;

import android.content.Context;

import com.priravex.e.remote.RemoteConfig;
import com.priravex.event.EventCenter;

/**
 * Checks that the app runs under the package it was built under.
 */
class SettingsReader
{

    static boolean check(Context context)
    {
        return RemoteConfig.getCleanPackageName(context).equals(EventCenter.getInstance().getInstallInfo().getOriginalPackage());
    }

    static void notifyFailure(Context context)
    {
        RemoteConfig.reportDecode(context, null, null);
    }
}
