/*
 * A preference screen that edits the "wallpaper" preferences read by the Wallpaper service.
 * onCreate points the preference manager at that file, builds the whole hierarchy in code and then
 * wires the dependencies. It also attaches AdManager, and it may post a prompt two seconds later.
 * While locked, a lock checkbox gates most effect options. When unlocked, each effect's options
 * follow that effect's own switch instead. The "more" category adds about, offer, extra, promo and
 * feedback entries, depending on AdManager, ErrorReporter and the feedback service.
 */
package com.priravex.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Window;

import cn.bighead.R;

import com.priravex.activities.AboutActivity;
import com.priravex.ad.AdManager;
import com.priravex.event.EventCenter;
import com.priravex.util.ErrorReporter;
import com.priravex.util.PreferenceFactory;

public class WallpaperSettings extends PreferenceActivity {

    /**
     * Static, and replaced with a new Handler on each onCreate. buildPreferenceScreen passes it on
     * to OptionEnableListener.
     */
    public static Handler handler;

    /**
     * Returns quietly when no preference with key "option_enable" is found, as happens when the
     * screen was built while unlocked.
     */
    private void removeOptionPreference()
    {
        Preference preference = getPreferenceScreen().findPreference("option_enable");
        if(preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }

    /**
     * Order inside "common" matters. While locked, setupDependencies makes every other item from
     * index 3 on depend on "option_enable", leaving only the picture chooser, time gap and 3D switch
     * (indices 0 to 2) free. Inserting or moving an item earlier changes which items get locked.
     */
    private void buildPreferenceScreen(Handler handler)
    {
        // The root screen. The factory's top preference comes first, ahead of both categories.
        PreferenceScreen preferencescreen = getPreferenceManager().createPreferenceScreen(this);
        preferencescreen.addPreference(PreferenceFactory.createTopPreference(this));
        PreferenceCategory preferencecategory = new PreferenceCategory(this);
        // setupDependencies finds the category again by the key "common", so the key and this
        // category must stay.
        preferencecategory.setKey("common");
        preferencecategory.setTitle(R.string.setting_common);
        preferencescreen.addPreference(preferencecategory);
        PreferenceScreen preferencescreen1 = getPreferenceManager().createPreferenceScreen(this);
        preferencescreen1.setKey("setting_choose_pics");
        preferencescreen1.setTitle(R.string.setting_choose_pics);
        preferencescreen1.setSummary(R.string.setting_choose_pics_summary);
        preferencecategory.addPreference(preferencescreen1);
        // Tapping the entry starts ChooseGirlActivity through this intent; the entry stores no
        // value of its own.
        preferencescreen1.setIntent(new Intent(this, ChooseGirlActivity.class));
        EditTextPreference edittextpreference = new EditTextPreference(this);
        edittextpreference.setDialogTitle(R.string.setting_time_gap_summary);
        // Stored as a string of seconds, which Wallpaper.loadTimeGap parses. The default "60"
        // matches the fallback used there.
        edittextpreference.setKey("setting_time_gap2");
        edittextpreference.setTitle(R.string.setting_time_gap);
        edittextpreference.setSummary(R.string.setting_time_gap_summary);
        edittextpreference.setDefaultValue("60");
        edittextpreference.getEditText().setKeyListener(new TimeGapKeyListener(this));
        preferencecategory.addPreference(edittextpreference);
        CheckBoxPreference checkboxpreference = new CheckBoxPreference(this);
        // The 3D switch and its two axes use the keys that Wallpaper.load3dSettings reads, with
        // the same default of true.
        checkboxpreference.setKey("setting_enable_3d");
        checkboxpreference.setTitle(R.string.setting_3d);
        checkboxpreference.setSummary(R.string.setting_3d_summary);
        checkboxpreference.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference);
        CheckBoxPreference checkboxpreference1 = new CheckBoxPreference(this);
        checkboxpreference1.setKey("setting_enable_3dX");
        checkboxpreference1.setTitle(R.string.setting_3d_x);
        checkboxpreference1.setSummary(R.string.setting_3d_x_summary);
        checkboxpreference1.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference1);
        CheckBoxPreference checkboxpreference2 = new CheckBoxPreference(this);
        checkboxpreference2.setKey("setting_enable_3dY");
        checkboxpreference2.setTitle(R.string.setting_3d_y);
        checkboxpreference2.setSummary(R.string.setting_3d_y_summary);
        checkboxpreference2.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference2);
        // The lock checkbox is added only while locked. It lands at index 5, inside the range that
        // setupDependencies walks, and that loop skips it by key.
        if(!PreferenceFactory.isUnlocked()) {
            CheckBoxPreference checkboxpreference3 = new CheckBoxPreference(this);
            checkboxpreference3.setKey("option_enable");
            checkboxpreference3.setTitle(R.string.setting_option);
            // The summary string is formatted with the number 50 as its argument.
            checkboxpreference3.setSummary(getString(R.string.setting_option_summary, 50));
            checkboxpreference3.setDefaultValue(Boolean.valueOf(false));
            checkboxpreference3.setOnPreferenceChangeListener(new OptionEnableListener(this, handler));
            preferencecategory.addPreference(checkboxpreference3);
        }
        CheckBoxPreference checkboxpreference4 = new CheckBoxPreference(this);
        checkboxpreference4.setKey("setting_enable_flowers");
        checkboxpreference4.setTitle(R.string.setting_flowers);
        checkboxpreference4.setSummary(R.string.setting_flowers_summary);
        checkboxpreference4.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference4);
        // ListPreference saves the chosen entry value as a string. Wallpaper.readIntPref parses
        // it, and the default "1" matches the fallback of 1 used there.
        ListPreference listpreference = new ListPreference(this);
        listpreference.setKey("flowerSpeed");
        listpreference.setTitle(R.string.setting_flower_speed);
        listpreference.setSummary(R.string.setting_flower_speed_summary);
        listpreference.setEntries(R.array.speed_entries);
        listpreference.setEntryValues(R.array.speed_values);
        listpreference.setDefaultValue("1");
        preferencecategory.addPreference(listpreference);
        ListPreference listpreference1 = new ListPreference(this);
        listpreference1.setKey("flowerNum");
        listpreference1.setTitle(R.string.setting_flower_num);
        listpreference1.setSummary(R.string.setting_flower_num_summary);
        listpreference1.setEntries(R.array.number_entries);
        listpreference1.setEntryValues(R.array.number_values);
        listpreference1.setDefaultValue("1");
        preferencecategory.addPreference(listpreference1);
        ListPreference listpreference2 = new ListPreference(this);
        listpreference2.setKey("flowerSize");
        listpreference2.setTitle(R.string.setting_flower_size);
        listpreference2.setSummary(R.string.setting_flower_size_summary);
        listpreference2.setEntries(R.array.size_entries);
        listpreference2.setEntryValues(R.array.size_values);
        listpreference2.setDefaultValue("1");
        preferencecategory.addPreference(listpreference2);
        // The water switch and its three lists mirror the flower block and share its entry arrays.
        CheckBoxPreference checkboxpreference5 = new CheckBoxPreference(this);
        checkboxpreference5.setKey("setting_enable_water");
        checkboxpreference5.setTitle(R.string.setting_water);
        checkboxpreference5.setSummary(R.string.setting_water_summary);
        checkboxpreference5.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference5);
        ListPreference listpreference3 = new ListPreference(this);
        listpreference3.setKey("waterSpeed");
        listpreference3.setTitle(R.string.setting_water_speed);
        listpreference3.setSummary(R.string.setting_water_speed_summary);
        listpreference3.setEntries(R.array.speed_entries);
        listpreference3.setEntryValues(R.array.speed_values);
        listpreference3.setDefaultValue("1");
        preferencecategory.addPreference(listpreference3);
        ListPreference listpreference4 = new ListPreference(this);
        listpreference4.setKey("waterNum");
        listpreference4.setTitle(R.string.setting_water_num);
        listpreference4.setSummary(R.string.setting_water_num_summary);
        listpreference4.setEntries(R.array.number_entries);
        listpreference4.setEntryValues(R.array.number_values);
        listpreference4.setDefaultValue("1");
        preferencecategory.addPreference(listpreference4);
        ListPreference listpreference5 = new ListPreference(this);
        listpreference5.setKey("waterSize");
        listpreference5.setTitle(R.string.setting_water_size);
        listpreference5.setSummary(R.string.setting_water_size_summary);
        listpreference5.setEntries(R.array.size_entries);
        listpreference5.setEntryValues(R.array.size_values);
        listpreference5.setDefaultValue("1");
        preferencecategory.addPreference(listpreference5);
        CheckBoxPreference checkboxpreference6 = new CheckBoxPreference(this);
        checkboxpreference6.setKey("setting_enable_sprite");
        checkboxpreference6.setTitle(R.string.setting_sprite);
        checkboxpreference6.setSummary(R.string.setting_sprite_summary);
        checkboxpreference6.setDefaultValue(Boolean.valueOf(true));
        preferencecategory.addPreference(checkboxpreference6);
        CheckBoxPreference checkboxpreference7 = new CheckBoxPreference(this);
        // Off by default, matching the false fallback in Wallpaper.loadBatteryProtect.
        checkboxpreference7.setKey("setting_battery_protect");
        checkboxpreference7.setTitle(R.string.setting_battery_protect);
        checkboxpreference7.setSummary(R.string.setting_battery_protect_summary);
        checkboxpreference7.setDefaultValue(Boolean.valueOf(false));
        preferencecategory.addPreference(checkboxpreference7);
        // The factory's activity preference sits last in "common", so while locked it also gets
        // the "option_enable" dependency.
        preferencecategory.addPreference(PreferenceFactory.createActivityPreference(this));
        // The "more" category has no key, so setupDependencies never touches its entries.
        PreferenceCategory preferencecategory1 = new PreferenceCategory(this);
        preferencecategory1.setTitle(R.string.setting_more);
        preferencescreen.addPreference(preferencecategory1);
        PreferenceScreen preferencescreen2 = getPreferenceManager().createPreferenceScreen(this);
        preferencescreen2.setKey("setting_about");
        preferencescreen2.setTitle(R.string.setting_about);
        preferencescreen2.setSummary(R.string.setting_about_summary);
        preferencecategory1.addPreference(preferencescreen2);
        preferencescreen2.setIntent(new Intent(this, AboutActivity.class));
        // At most one offer entry is added, and both variants use the same title. hasOffer picks
        // OfferClickListener. Otherwise the alternate listener is used, but only when
        // ErrorReporter has not flagged this context. A flagged context with no offer gets no
        // entry.
        if(AdManager.getInstance().hasOffer(this)) {
            PreferenceScreen preferencescreen3 = getPreferenceManager().createPreferenceScreen(this);
            preferencescreen3.setTitle(R.string.setting_offer);
            preferencescreen3.setSummary(R.string.setting_offer_summary);
            preferencecategory1.addPreference(preferencescreen3);
            preferencescreen3.setOnPreferenceClickListener(new OfferClickListener(this));
        } else if(!ErrorReporter.isFlagged(this)) {
            PreferenceScreen preferencescreen4 = getPreferenceManager().createPreferenceScreen(this);
            preferencescreen4.setTitle(R.string.setting_offer);
            preferencescreen4.setSummary(R.string.setting_offer_summary);
            preferencecategory1.addPreference(preferencescreen4);
            preferencescreen4.setOnPreferenceClickListener(new AlternateOfferClickListener(this));
        }
        // The extra entry appears only when ErrorReporter has not flagged this context.
        if(!ErrorReporter.isFlagged(this)) {
            preferencecategory1.addPreference(PreferenceFactory.createExtraPreference(this));
        }
        if(AdManager.getInstance().isPromoEnabled()) {
            PreferenceScreen preferencescreen5 = getPreferenceManager().createPreferenceScreen(this);
            preferencescreen5.setTitle(R.string.setting_promo);
            preferencescreen5.setSummary(R.string.setting_promo_summary);
            preferencecategory1.addPreference(preferencescreen5);
            preferencescreen5.setOnPreferenceClickListener(new PromoClickListener(this));
        }
        if(EventCenter.getInstance().getFeedback().isEnabled()) {
            PreferenceScreen preferencescreen6 = getPreferenceManager().createPreferenceScreen(this);
            preferencescreen6.setKey("setting_feedback");
            preferencescreen6.setTitle(R.string.setting_feedback);
            preferencescreen6.setSummary(R.string.setting_feedback_summary);
            preferencecategory1.addPreference(preferencescreen6);
            preferencescreen6.setOnPreferenceClickListener(new FeedbackClickListener(this));
        }
        // setupDependencies reaches the preferences through getPreferenceScreen(), which returns
        // this screen only after this call. Swapping the two lines would make that lookup fail.
        setPreferenceScreen(preferencescreen);
        setupDependencies();
    }

    final void setupDependencies()
    {
        // Locked: items from index 3 on, but for the lock checkbox itself, depend on
        // "option_enable". Unlocked: each effect's list options depend on that effect's switch,
        // and the two axes depend on the 3D switch.
        if(!PreferenceFactory.isUnlocked()) {
            // The cast relies on buildPreferenceScreen having added a PreferenceCategory with key
            // "common".
            PreferenceCategory preferencecategory = (PreferenceCategory)getPreferenceScreen().findPreference("common");
            int i = preferencecategory.getPreferenceCount();
            // A locked screen holds 17 items in "common", indices 0 to 16. Here j runs from 3 to
            // 16 and skips the lock at index 5, so 13 items get the dependency. Because equals is
            // called on the literal, an item with a null key is handled too, and it gets the
            // dependency.
            for(int j = 3; j < i; j++) {
                Preference preference = preferencecategory.getPreference(j);
                if(!"option_enable".equals(preference.getKey())) {
                    preference.setDependency("option_enable");
                }
            }
        } else {
            // findPreference would return null for a missing key. Each of these keys is added
            // whether or not the screen is locked.
            getPreferenceScreen().findPreference("flowerNum").setDependency("setting_enable_flowers");
            getPreferenceScreen().findPreference("flowerSize").setDependency("setting_enable_flowers");
            getPreferenceScreen().findPreference("flowerSpeed").setDependency("setting_enable_flowers");
            getPreferenceScreen().findPreference("waterNum").setDependency("setting_enable_water");
            getPreferenceScreen().findPreference("waterSize").setDependency("setting_enable_water");
            getPreferenceScreen().findPreference("waterSpeed").setDependency("setting_enable_water");
            getPreferenceScreen().findPreference("setting_enable_3dX").setDependency("setting_enable_3d");
            getPreferenceScreen().findPreference("setting_enable_3dY").setDependency("setting_enable_3d");
            removeOptionPreference();
        }
    }

    protected void onCreate(Bundle bundle)
    {
        // requestWindowFeature must come before any content is set, so it runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        handler = new Handler();
        // Must run before the preferences are built, so that they save to the same "wallpaper"
        // file that the Wallpaper service opens.
        getPreferenceManager().setSharedPreferencesName("wallpaper");
        buildPreferenceScreen(handler);
        AdManager.getInstance().attach(this);
        // When AdManager asks for it, a DelayedPromptTask runs 2000 ms after creation on a Handler
        // bound to this thread.
        if(AdManager.getInstance().shouldShowDelayed()) {
            (new Handler()).postDelayed(new DelayedPromptTask(this), 2000L);
        }
    }

    public void onPause()
    {
        super.onPause();
        AdManager.getInstance().onPause(this);
        // An ordinary pause only forwards onPause. Detach and onFinish run only when the activity
        // is finishing.
        if(isFinishing()) {
            AdManager.getInstance().detach(this);
            AdManager.getInstance().onFinish(this);
        }
    }

    public void onResume()
    {
        super.onResume();
        AdManager.getInstance().onResume(this);
    }
}
