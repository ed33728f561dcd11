/*
 * Handles the offer entry's click by starting the store page intent from the settings activity.
 */
package com.priravex.wallpaper;

import android.preference.Preference;

import com.priravex.util.PreferenceFactory;

/**
 * With no offer wall, the offer entry opens the app's page in the store.
 */
class AlternateOfferClickListener
    implements Preference.OnPreferenceClickListener
{

    final WallpaperSettings activity;

    AlternateOfferClickListener(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        activity.startActivity(PreferenceFactory.createStoreIntent(activity));
        // Returning true marks the click as handled.
        return true;
    }
}
