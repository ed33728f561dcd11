/*
 * On a click, asks AdManager to show its promo on the settings activity and reports the click as
 * handled.
 */
package com.priravex.wallpaper;

import android.preference.Preference;

import com.priravex.ad.AdManager;

class PromoClickListener
    implements Preference.OnPreferenceClickListener
{

    final WallpaperSettings activity;

    PromoClickListener(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        AdManager.getInstance().showPromo(activity);
        return true;
    }
}
