/*
 * On a click, starts the shared feedback flow from the settings activity and reports the click as
 * handled.
 */
package com.priravex.wallpaper;

import android.preference.Preference;

import com.priravex.event.EventCenter;

class FeedbackClickListener
    implements Preference.OnPreferenceClickListener
{

    final WallpaperSettings activity;

    FeedbackClickListener(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference)
    {
        EventCenter.getInstance().getFeedback().start(activity);
        return true;
    }
}
