/*
 * When run, asks AdManager to show its prompt on the settings activity given at construction.
 */
package com.priravex.wallpaper;

import com.priravex.ad.AdManager;

/**
 * WallpaperSettings posts this 2000 ms after it is created.
 */
class DelayedPromptTask
    implements Runnable
{

    final WallpaperSettings activity;

    DelayedPromptTask(WallpaperSettings activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        AdManager.getInstance().showPrompt(activity);
    }
}
