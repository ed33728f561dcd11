/*
 * Scheduler runs this on each reading; it writes the tilt to Wallpaper's static fields, which
 * FullEngine uses to shift the picture.
 */
package com.priravex.wallpaper;

import android.hardware.SensorManager;

/**
 * Turns the latest reading into the tilt, in units of gravity, on the enabled axes only.
 */
class ScheduleTask
    implements Runnable
{

    final Wallpaper wallpaper;

    ScheduleTask(Wallpaper wallpaper)
    {
        this.wallpaper = wallpaper;
    }

    public void run()
    {
        float[] values = wallpaper.scheduler.latest;
        if(Wallpaper.threeDX) {
            // Example: a reading of 4.9 m/s² gives about 0.5; a disabled axis keeps its last tilt.
            Wallpaper.tiltX = values[0] / SensorManager.GRAVITY_EARTH;
        }
        if(Wallpaper.threeDY) {
            Wallpaper.tiltY = values[1] / SensorManager.GRAVITY_EARTH;
        }
    }
}
