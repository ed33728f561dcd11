/*
 * Drives the wallpaper engine the way the picker does. Frames are checked by counting pixels of
 * exact placeholder colours, so each assertion shows which picture or effect was drawn. The tests
 * also cover live preference changes, the battery-protect pause, accelerometer tilt per axis, and
 * the plainer engine that another package name gets.
 */
package com.priravex.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import com.priravex.activities.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    // The placeholder art's colours: the first and second pictures, a flower, a ripple, the sprite.
    private static final int RED = 0xFFC82828;
    private static final int BLUE = 0xFF1E46C8;
    private static final int PINK = 0xFFFF78B4;
    private static final int RIPPLE = 0xFF80D8FF;
    private static final int YELLOW = 0xFFFFDC00;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can inspect the service's handler for the engine's queued callback.
     */
    private Wallpaper wallpaper;

    private SharedPreferences prefs() {
        return context.getSharedPreferences("wallpaper", 0);
    }

    /** The service and its engine as the wallpaper picker starts them. */
    private SimpleEngine start(Class<? extends Wallpaper> service) {
        wallpaper = Robolectric.buildService(service).create().get();
        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // The same 480 by 800 size as the bitmaps that count draws into.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
        engine.onVisibilityChanged(true);
        return (SimpleEngine) engine;
    }

    /**
     * Draws a fresh frame and counts exact colour matches, so blended edge pixels never count; a
     * positive result only shows that part of that item is visible.
     */
    private static int count(SimpleEngine engine, int colour) {
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        engine.draw(new Canvas(frame));
        int n = 0;
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 480; x++) {
                n += frame.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void framesShowThePictureWithFlowersRipplesAndTheSprite() {
        SimpleEngine engine = start(Wallpaper.class);
        // The app's own package gets FullEngine.
        assertTrue(engine instanceof FullEngine);
        assertTrue(count(engine, RED) > 0);
        assertTrue(count(engine, PINK) > 0);
        assertTrue(count(engine, RIPPLE) > 0);
        assertTrue(count(engine, YELLOW) > 0);
        // The engine sitting on the handler as a Runnable means the frame loop is scheduled.
        assertTrue(wallpaper.handler.hasCallbacks((Runnable) engine));
    }

    @Test
    public void settingsChangesReachTheRunningEngine() {
        SimpleEngine engine = start(Wallpaper.class);
        // The running engine picks up the change without a restart: the flowers disappear while
        // the ripples stay.
        prefs().edit().putBoolean("setting_enable_flowers", false).commit();
        assertEquals(0, count(engine, PINK));
        assertTrue(count(engine, RIPPLE) > 0);

        prefs().edit().putString("setting_time_gap2", "1").commit();
        // A gap of "1" plus 1000 ms of looper time is enough to move from the first picture to the
        // second.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, count(engine, RED));
        assertTrue(count(engine, BLUE) > 0);
    }

    @Test
    public void batteryProtectGivesStillFramesWhileAScreenOfTheAppIsShown() {
        // Stored before start, so the engine has it from the beginning.
        prefs().edit().putBoolean("setting_battery_protect", true).commit();
        SimpleEngine engine = start(Wallpaper.class);
        Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(context.getMainLooper()).idleFor(Duration.ofMillis(40));
        // After 40 ms no frame callback is queued, yet a frame drawn on request still shows
        // flowers.
        assertFalse(wallpaper.handler.hasCallbacks((Runnable) engine));
        assertTrue(count(engine, PINK) > 0);
    }

    @Test
    public void tiltFollowsOnlyTheEnabledAxes() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before start, so the engine can find it when it starts.
        shadowOf(sensors).addSensor(accelerometer);
        prefs().edit().putBoolean("setting_enable_3dY", false).commit();
        start(Wallpaper.class);
        // Saved so the unchanged Y value can be compared exactly.
        float tiltY = Wallpaper.tiltY;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {4.9F, 4.9F, 0}).build());
        // The event's 4.9 is about half of standard gravity (9.8), and the expected X tilt is 0.5
        // within 0.01.
        assertEquals(0.5F, Wallpaper.tiltX, 0.01F);
        // With the Y axis switched off, the same event leaves tiltY exactly as it was.
        assertEquals(tiltY, Wallpaper.tiltY, 0);
    }

    /** The app as it would run repackaged under another name. */
    public static class RenamedWallpaper extends Wallpaper {
        /**
         * Only the package name changes, which is all that separates this service from the real
         * one.
         */
        @Override
        public String getPackageName() {
            return "com.other.app";
        }
    }

    @Test
    public void anotherPackageGetsThePlainEngineAndIsReported() {
        SimpleEngine engine = start(RenamedWallpaper.class);
        assertFalse(engine instanceof FullEngine);
        assertTrue(count(engine, RED) > 0);
        // The plain engine still draws the picture but never the sprite.
        assertEquals(0, count(engine, YELLOW));
        // The mismatch is logged under Analytics as a decode event that carries np with the other
        // package name.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("decode {") && log.msg.contains("np=com.other.app")));
    }
}
