/*
 * Checks the settings screen opened from the launch intent. It covers the order and targets of the
 * common preferences, the defaults the screen writes, the points lock over the extra options, and
 * the option dependencies once unlocked. AdManager is one shared instance, so lockAgain resets its
 * unlock flag after every test.
 */
package com.priravex.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.priravex.activities.AboutActivity;
import com.priravex.ad.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    @After
    public void lockAgain() {
        // Without this reset, setUnlocked(true) from one test would carry into the next and remove
        // option_enable there.
        AdManager.getInstance().setUnlocked(false);
    }

    private static WallpaperSettings open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start and resume before any preference is read.
        return Robolectric.buildActivity(WallpaperSettings.class, intent).setup().get();
    }

    @Test
    public void launcherShowsTheSettingsAndStoresThemForTheWallpaper() {
        WallpaperSettings activity = open();
        // The first preference's intent opens the system live wallpaper chooser.
        Intent top = activity.getPreferenceScreen().getPreference(0).getIntent();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, top.getAction());
        PreferenceCategory common = (PreferenceCategory) activity.findPreference("common");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < common.getPreferenceCount(); i++) {
            keys.add(common.getPreference(i).getKey());
        }
        // The keys in display order; the trailing null is an entry without a key, at index 16,
        // which is checked below as the store link.
        assertEquals(Arrays.asList("setting_choose_pics", "setting_time_gap2", "setting_enable_3d", "setting_enable_3dX",
                "setting_enable_3dY", "option_enable", "setting_enable_flowers", "flowerSpeed", "flowerNum", "flowerSize",
                "setting_enable_water", "waterSpeed", "waterNum", "waterSize", "setting_enable_sprite",
                "setting_battery_protect", null), keys);
        // The lock's summary names the 50-point cost.
        assertTrue(activity.findPreference("option_enable").getSummary().toString().contains("50"));
        assertEquals("market://details?id=cn.bighead", common.getPreference(16).getIntent().getDataString());
        assertEquals(AboutActivity.class.getName(), activity.findPreference("setting_about").getIntent().getComponent().getClassName());
        // Both defaults are already stored just by opening the screen: a time gap of "60" and
        // flowers switched on.
        assertEquals("60", activity.getSharedPreferences("wallpaper", 0).getString("setting_time_gap2", null));
        assertTrue(activity.getSharedPreferences("wallpaper", 0).getBoolean("setting_enable_flowers", false));
    }

    @Test
    public void lockedOptionsWaitForTheLockThatCostsFiftyPoints() {
        WallpaperSettings activity = open();
        CheckBoxPreference lock = (CheckBoxPreference) activity.findPreference("option_enable");
        // Before unlocking, setting_enable_3d can be used but setting_enable_3dX is greyed out,
        // while the lock itself can still be clicked.
        assertTrue(activity.findPreference("setting_enable_3d").isEnabled());
        assertFalse(activity.findPreference("setting_enable_3dX").isEnabled());
        assertTrue(lock.isEnabled());

        lock.performClick(activity.getPreferenceScreen());
        // Without points, the click is undone and the box stays unticked.
        assertFalse(lock.isChecked());
        assertEquals("Not enough points: 50 needed", ShadowToast.getTextOfLatestToast());
        // The second toast is posted to the main looper, so it only appears after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("Offer wall", ShadowToast.getTextOfLatestToast());

        // With 50 points the same click sticks, enables 3dX and saves option_enable as true.
        AdManager.getInstance().addPoints(50);
        lock.performClick(activity.getPreferenceScreen());
        assertTrue(lock.isChecked());
        assertTrue(activity.findPreference("setting_enable_3dX").isEnabled());
        assertTrue(activity.getSharedPreferences("wallpaper", 0).getBoolean("option_enable", false));

        // The points are spent: unticking is free, ticking again is refused.
        lock.performClick(activity.getPreferenceScreen());
        lock.performClick(activity.getPreferenceScreen());
        assertFalse(lock.isChecked());
    }

    @Test
    public void unlockedOptionsFollowTheirEffectSwitches() {
        // This is set before opening, so the screen is built in its unlocked form.
        AdManager.getInstance().setUnlocked(true);
        WallpaperSettings activity = open();
        // Once unlocked, the lock preference is not on the screen at all.
        assertNull(activity.findPreference("option_enable"));
        Preference flowerNum = activity.findPreference("flowerNum");
        assertEquals("setting_enable_flowers", flowerNum.getDependency());
        assertTrue(flowerNum.isEnabled());
        ((CheckBoxPreference) activity.findPreference("setting_enable_flowers")).setChecked(false);
        assertFalse(flowerNum.isEnabled());
        // The 3D axis options depend on setting_enable_3d.
        assertEquals("setting_enable_3d", activity.findPreference("setting_enable_3dY").getDependency());
    }
}
