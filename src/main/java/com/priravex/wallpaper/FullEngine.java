/*
 * Adds flowers, water, a sprite view and a sensor tilt to SimpleEngine's picture. Their state
 * lives in Wallpaper's static fields, so settings changes and sensor readings reach the next
 * frame. onCreate builds the sprite view and starts listening to the "wallpaper" preferences, and
 * onDestroy undoes both. run is both the frame step and the loop: each call cancels the pending
 * one and posts at most one more. A preference change reloads the matching settings, rebuilds what
 * depends on them and calls run to redraw.
 */
package com.priravex.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import cn.bighead.R;

import com.priravex.wallpaper.effects.FlowerSystem;
import com.priravex.wallpaper.effects.WaterSystem;

/**
 * The engine with the effects. While visible it draws a frame every 40 ms on the wallpaper's
 * handler, or still frames only when Wallpaper.isAnimationPaused holds. The next picture comes
 * with the first frame after the time gap. A change to the "wallpaper" preferences reaches it
 * while it runs.
 */
class FullEngine extends SimpleEngine
    implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * The share of the surface by which the tilt may shift the picture each way.
     */
    private static final float TILT_MARGIN = 0.05F;
    /**
     * Uptime in ms when the current picture was shown; run compares it with Wallpaper.timeGapMs.
     */
    long shownAt;

    FullEngine(Wallpaper wallpaper)
    {
        super(wallpaper);
        shownAt = SystemClock.uptimeMillis();
    }

    public void onCreate(SurfaceHolder holder)
    {
        super.onCreate(holder);
        AnimatedView view = new AnimatedView(wallpaper, R.drawable.sprite);
        // Zero specs are UNSPECIFIED, so the view takes its own wanted size, which draw needs in
        // order to centre it.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        wallpaper.view = view;
        wallpaper.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    public void onDestroy()
    {
        // Cancelled first so no frame runs once the engine is gone.
        wallpaper.handler.removeCallbacks(this);
        wallpaper.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Set before buildEffects, which sizes the effects to the surface; super then draws with
        // them.
        this.width = width;
        this.height = height;
        buildEffects();
        super.onSurfaceChanged(holder, format, width, height);
    }

    public void onVisibilityChanged(boolean visible)
    {
        // A static field, so it holds the visibility of whichever engine changed last; when it is
        // false, run stops the loop.
        Wallpaper.active = visible;
        run();
    }

    final void buildEffects()
    {
        Wallpaper.flowers = new FlowerSystem(wallpaper.getResources(), width, height, Wallpaper.flowerNum, Wallpaper.flowerSize, Wallpaper.flowerSpeed);
        Wallpaper.water = new WaterSystem(width, height, Wallpaper.waterNum, Wallpaper.waterSize, Wallpaper.waterSpeed);
    }

    /**
     * One frame, and the next one 40 ms later unless the frames are still.
     */
    public void run()
    {
        wallpaper.handler.removeCallbacks(this);
        if(!Wallpaper.active) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: with a gap of 10000 ms and frames every 40 ms, the picture changes on the first
        // frame at least 10 s after the last change.
        if(now - shownAt >= Wallpaper.timeGapMs) {
            showPicture(index + 1);
            shownAt = now;
        }
        if(!Wallpaper.isAnimationPaused()) {
            Wallpaper.flowers.update();
            Wallpaper.water.update();
            wallpaper.handler.postDelayed(this, 40L);
        }
        drawFrame();
    }

    Matrix pictureMatrix()
    {
        if(!Wallpaper.threeD) {
            return super.pictureMatrix();
        }
        // Example: a 1080-wide surface and a 1080-wide picture give scale 1.1, so the picture is
        // 1188 wide with 54 px spare on each side; tiltX 1 moves it right by 0.05 × 1080 = 54.
        Matrix matrix = coverMatrix(TILT_MARGIN);
        matrix.postTranslate(Wallpaper.tiltX * TILT_MARGIN * width, Wallpaper.tiltY * TILT_MARGIN * height);
        return matrix;
    }

    void draw(Canvas canvas)
    {
        super.draw(canvas);
        if(Wallpaper.waterEnabled) {
            Wallpaper.water.draw(canvas);
        }
        if(Wallpaper.flowersEnabled) {
            Wallpaper.flowers.draw(canvas);
        }
        if(Wallpaper.spritesEnabled) {
            canvas.save();
            // Centred horizontally with its top at three quarters of the height; the offsets use
            // integer division.
            canvas.translate((width - wallpaper.view.getWidth()) / 2, height * 3 / 4);
            wallpaper.view.draw(canvas);
            canvas.restore();
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Key names decide which settings reload; only flower and water changes rebuild the effect
        // systems.
        if(key.equals("setting_enable_flowers") || key.startsWith("flower")) {
            wallpaper.loadFlowerSettings();
            buildEffects();
        } else if(key.equals("setting_enable_water") || key.startsWith("water")) {
            wallpaper.loadWaterSettings();
            buildEffects();
        } else if(key.equals("setting_enable_sprite")) {
            wallpaper.loadSpriteSettings();
        } else if(key.equals("setting_battery_protect")) {
            wallpaper.loadBatteryProtect();
        } else if(key.startsWith("setting_enable_3d")) {
            // The sensor is stopped before the reload and started after it, so it listens with the
            // new axis settings.
            wallpaper.scheduler.stop(wallpaper);
            wallpaper.load3dSettings();
            wallpaper.startScheduler();
        } else if(key.equals("setting_time_gap2")) {
            Wallpaper.timeGapMs = wallpaper.loadTimeGap();
        } else if(key.equals("girls")) {
            // The picture list is reloaded and shown from its first entry.
            wallpaper.pictures.load(wallpaper);
            showPicture(0);
        }
        // Redraws and restarts the frame loop with the new settings.
        run();
    }
}
