/*
 * Listens to the accelerometer between start and stop, stores each reading in latest, then runs
 * the task that start was given.
 */
package com.priravex.wallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Runs its task on each accelerometer reading, which it keeps as the latest.
 */
class Scheduler
    implements SensorEventListener
{

    float[] latest;
    private Runnable task;

    final void start(Context context, Runnable runnable)
    {
        // Set before registering, so a reading never arrives without a task.
        task = runnable;
        SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_GAME asks for a faster rate than the default.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    final void stop(Context context)
    {
        ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    public void onSensorChanged(SensorEvent event)
    {
        // latest stays null until the first reading arrives.
        latest = event.values;
        task.run();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
