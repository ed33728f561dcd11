/*
 * Builds plain settings entries, each a title resource and an intent that is started when the
 * entry is clicked. Also builds the store intent and passes the lock query on to AdManager.
 */
package com.priravex.util;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import cn.bighead.R;

import com.priravex.ad.AdManager;
import com.priravex.e.remote.RemoteConfig;
import com.priravex.wallpaper.Wallpaper;

/**
 * The settings entries that open another app.
 */
public class PreferenceFactory {

    public static boolean isUnlocked() {
        return AdManager.getInstance().isUnlocked();
    }

    /**
     * The app's page in the store.
     */
    public static Intent createStoreIntent(Context context) {
        // The id in the market uri is RemoteConfig.getCleanPackageName.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RemoteConfig.getCleanPackageName(context)));
    }

    /**
     * title is a string resource id, not text.
     */
    private static Preference createPreference(Context context, int title, Intent intent) {
        Preference preference = new Preference(context);
        preference.setTitle(title);
        preference.setIntent(intent);
        return preference;
    }

    /**
     * Opens the system's live wallpaper chooser on this wallpaper.
     */
    public static Preference createTopPreference(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names the Wallpaper service, so the chooser opens on this wallpaper rather than on the
        // full list.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, Wallpaper.class));
        return createPreference(context, R.string.set_wallpaper, intent);
    }

    public static Preference createActivityPreference(Context context) {
        // The rating entry opens the same store page as createStoreIntent.
        return createPreference(context, R.string.rate, createStoreIntent(context));
    }

    public static Preference createExtraPreference(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Shares the app's name as plain text, with no chooser wrapped around the intent.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        return createPreference(context, R.string.share, intent);
    }
}
