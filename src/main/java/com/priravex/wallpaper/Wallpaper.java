/*
 * A live wallpaper service. In onCreate it loads its settings from the "wallpaper" preferences
 * into static fields, registers itself with LifecycleHooks for visibility calls, and starts the
 * Scheduler when 3D tilt is on. onCreateEngine returns a SimpleEngine or a FullEngine, based on
 * SettingsReader, AdManager readiness and ErrorReporter. onDestroy unregisters the hooks, stops
 * the scheduler and detaches from AdManager.
 */
package com.priravex.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.priravex.activities.MyService;
import com.priravex.ad.AdManager;
import com.priravex.event.EventCenter;
import com.priravex.render.item.Item;
import com.priravex.util.ErrorReporter;
import com.priravex.util.Store;
import com.priravex.e.callback.LifecycleHooks;
import com.priravex.e.callback.VisibilityCallback;
import com.priravex.e.remote.RemoteConfig;
import com.priravex.wallpaper.data.GirlRepository;
import com.priravex.wallpaper.data.PictureList;
import com.priravex.wallpaper.effects.FlowerSystem;
import com.priravex.wallpaper.effects.WaterSystem;

public class Wallpaper extends WallpaperService implements VisibilityCallback {

    /**
     * Set once in onCreate from "setting_time_gap2", in milliseconds.
     */
    public static long timeGapMs;
    public static int flowerSize;
    public static int flowerSpeed;
    public static int flowerNum;
    public static int waterSize;
    public static int waterSpeed;
    public static int waterNum;
    static Matrix transformMatrix;
    static float scale = 1.0F;
    static Object lock = new Object();
    static boolean active;
    static boolean flowersEnabled;
    static boolean spritesEnabled;
    static boolean waterEnabled;
    static Bitmap bitmap;
    static float tiltX;
    static float tiltY;
    static FlowerSystem flowers;
    static WaterSystem water;
    static boolean threeD;
    static boolean threeDX;
    static boolean threeDY;

    private static boolean batteryProtect;
    private static boolean visible;
    final Handler handler;
    Store store;
    PictureList<Item> pictures;
    PointTrack primaryTrack;
    PointTrack secondaryTrack;
    AnimatedView view;
    Scheduler scheduler;
    boolean initialized;
    boolean needsRefresh;

    /**
     * The Handler binds to the thread that constructs the service.
     */
    public Wallpaper()
    {
        handler = new Handler();
        pictures = new PictureList<>();
        scheduler = new Scheduler();
    }

    /**
     * Numbers are stored as strings. A missing key yields defaultValue; an unparseable one logs
     * the error and also yields defaultValue.
     */
    private static int readIntPref(SharedPreferences prefs, String key, int defaultValue)
    {
        try {
            // A value saved under a non-string type makes getString throw ClassCastException. The
            // same catch turns that into defaultValue.
            return Integer.parseInt(prefs.getString(key, "" + defaultValue));
        } catch (Exception exception) {
            exception.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean isAnimationPaused()
    {
        // True when battery protection is on and the visible flag is set, or when sprites, flowers
        // and water are all disabled.
        return batteryProtect && visible || !spritesEnabled && !flowersEnabled && !waterEnabled;
    }

    final void loadBatteryProtect()
    {
        batteryProtect = getSharedPreferences("wallpaper", MODE_PRIVATE).getBoolean("setting_battery_protect", false);
    }

    final long loadTimeGap()
    {
        String value = getSharedPreferences("wallpaper", MODE_PRIVATE).getString("setting_time_gap2", "60");
        // A missing key yields "60", which gives 60000 ms. A stored value that fails to parse
        // leaves seconds at 1 and gives 1000 ms, not the 60 s default.
        int seconds = 1;
        try {
            seconds = Integer.parseInt(value);
        } catch(Exception exception) {}
        return seconds * 1000;
    }

    final void startScheduler()
    {
        // Reads threeD, so load3dSettings must run first; onCreate keeps that order.
        if(threeD) {
            scheduler.start(this, new ScheduleTask(this));
        }
    }

    final void loadFlowerSettings()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("wallpaper", MODE_PRIVATE);
        flowersEnabled = sharedpreferences.getBoolean("setting_enable_flowers", true);
        flowerSize = readIntPref(sharedpreferences, "flowerSize", 1);
        flowerNum = readIntPref(sharedpreferences, "flowerNum", 1);
        flowerSpeed = readIntPref(sharedpreferences, "flowerSpeed", 1);
    }

    final void load3dSettings()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("wallpaper", MODE_PRIVATE);
        threeD = sharedpreferences.getBoolean("setting_enable_3d", true);
        // Each axis counts only when the master 3D switch is on.
        threeDX = threeD && sharedpreferences.getBoolean("setting_enable_3dX", true);
        threeDY = threeD && sharedpreferences.getBoolean("setting_enable_3dY", true);
        // 3D stays on only if at least one axis is on. With the master switch on and both axes
        // off, threeD becomes false and the scheduler is never started.
        threeD &= threeDX || threeDY;
        initialized = true;
    }

    final void loadWaterSettings()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("wallpaper", MODE_PRIVATE);
        waterEnabled = sharedpreferences.getBoolean("setting_enable_water", true);
        waterSize = readIntPref(sharedpreferences, "waterSize", 1);
        waterNum = readIntPref(sharedpreferences, "waterNum", 1);
        waterSpeed = readIntPref(sharedpreferences, "waterSpeed", 1);
    }

    final void loadSpriteSettings()
    {
        spritesEnabled = getSharedPreferences("wallpaper", MODE_PRIVATE).getBoolean("setting_enable_sprite", true);
    }

    @Override
    public void onVisible()
    {
        visible = true;
    }

    @Override
    public void onHidden()
    {
        visible = false;
    }

    public void onCreate()
    {
        super.onCreate();
        EventCenter.getInstance().getAnalytics().onServiceCreate(this);
        timeGapMs = loadTimeGap();
        MyService.start(this, true);
        GirlRepository.init(this);
        pictures.load(this);
        loadFlowerSettings();
        loadWaterSettings();
        loadSpriteSettings();
        loadBatteryProtect();
        // The callback is set before register, so this service is already the VisibilityCallback
        // by the time the hooks are registered.
        LifecycleHooks.setCallback(this);
        LifecycleHooks.register(this);
        load3dSettings();
        startScheduler();
        AdManager.getInstance().attach(this);
    }

    public Engine onCreateEngine()
    {
        // If either check fails, a "decode" event is logged. The reduced SimpleEngine is returned
        // only when ErrorReporter has not flagged this context. A flagged context falls through to
        // FullEngine, as does a run that passes both checks.
        if(!SettingsReader.check(this) || !AdManager.getInstance().isReady(this)) {
            RemoteConfig.logEvent(this, "decode");
            if(!ErrorReporter.isFlagged(this)) {
                SettingsReader.notifyFailure(this);
                return new SimpleEngine(this);
            }
        }
        return new FullEngine(this);
    }

    public void onDestroy()
    {
        // The hooks are unregistered, the scheduler stopped and the ads detached before
        // super.onDestroy. The analytics destroy call comes last, after super.onDestroy.
        LifecycleHooks.unregister(this);
        scheduler.stop(this);
        AdManager.getInstance().detach(this);
        super.onDestroy();
        EventCenter.getInstance().getAnalytics().onServiceDestroy(this);
    }
}
