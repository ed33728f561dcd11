/*
 * Both entry points lead to AdManager's offer wall: a click calls run directly, while
 * OptionEnableListener posts an instance to a handler.
 */
package com.priravex.wallpaper;

import android.preference.Preference;

import com.priravex.ad.AdManager;

/**
 * Opens the offer wall, on a click or when posted.
 */
class OfferClickListener
    implements Preference.OnPreferenceClickListener, Runnable
{

    final WallpaperSettings activity;

    OfferClickListener(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        run();
        return true;
    }

    public void run()
    {
        AdManager.getInstance().showOffers(activity);
    }
}
