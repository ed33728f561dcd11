/*
 * Guards the lock checkbox: the change goes through only when unticking, or when
 * AdManager.spendPoints accepts 50 points.
 */
package com.priravex.wallpaper;

import android.os.Handler;
import android.preference.Preference;
import android.widget.Toast;

import cn.bighead.R;

import com.priravex.ad.AdManager;

/**
 * Ticking the lock checkbox costs 50 points. When they are short the tick is refused and the
 * offer wall opens; unticking is always allowed.
 */
class OptionEnableListener
    implements Preference.OnPreferenceChangeListener
{

    final WallpaperSettings activity;
    final Handler handler;

    OptionEnableListener(WallpaperSettings activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        // Because of the short-circuit, spendPoints is called only for a tick.
        if(!((Boolean)obj).booleanValue() || AdManager.getInstance().spendPoints(activity, 50)) {
            return true;
        }
        Toast.makeText(activity, activity.getString(R.string.points_short, 50), Toast.LENGTH_SHORT).show();
        // Posted rather than run here, so the offer wall opens after this listener has returned
        // and refused the change.
        handler.post(new OfferClickListener(activity));
        return false;
    }
}
