/*
 * Restricts typed input to the ten digits, so no sign, point or space can be entered, and asks for
 * the numeric keyboard.
 */
package com.priravex.wallpaper;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The time gap takes digits only.
 */
class TimeGapKeyListener extends NumberKeyListener
{

    final WallpaperSettings activity;

    TimeGapKeyListener(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    protected char[] getAcceptedChars()
    {
        return "0123456789".toCharArray();
    }

    public int getInputType()
    {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
