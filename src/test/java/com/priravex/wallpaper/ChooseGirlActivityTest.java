/*
 * Checks the picture chooser's six-item grid. The grid marks the selected pictures and a tap
 * toggles one. Pressing back saves the selection as comma-separated indices, or refuses with a
 * toast when nothing is selected.
 */
package com.priravex.wallpaper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;

import cn.bighead.R;

import com.priravex.util.PreferenceWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChooseGirlActivityTest {

    private ChooseGirlActivity activity;
    private GridView grid;

    private void open() {
        activity = Robolectric.buildActivity(ChooseGirlActivity.class).setup().get();
        // Idles the main looper so that work posted during setup has run before the grid is read.
        ShadowLooper.idleMainLooper();
        grid = activity.findViewById(R.id.grid);
    }

    private int marker(int i) {
        // A visible marker means the picture at i is selected.
        return grid.getChildAt(i).findViewById(R.id.girl_marker).getVisibility();
    }

    private void tap(int i) {
        // Passes i as both the position and the id.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper", 0);
    }

    @Test
    public void tappingTogglesAPictureAndBackStoresTheSelection() {
        open();
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            // With nothing stored, every picture starts out selected.
            assertEquals(View.VISIBLE, marker(i));
        }
        tap(1);
        tap(3);
        // A second tap on picture 3 selects it again.
        tap(3);
        assertEquals(View.INVISIBLE, marker(1));
        assertEquals(View.VISIBLE, marker(3));
        activity.onBackPressed();
        // The indices of the selected pictures, in grid order, joined by commas.
        assertEquals("0,2,3,4,5", prefs().getString("girls", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredSelectionIsShownAndAnEmptyOneIsRefused() {
        // Stores indices 1 and 4 before the activity opens, in the same form the activity reads
        // back.
        PreferenceWriter.putIntList(prefs(), "girls", Arrays.asList(1, 4));
        open();
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 1 || i == 4 ? View.VISIBLE : View.INVISIBLE, marker(i));
        }
        tap(1);
        tap(4);
        activity.onBackPressed();
        assertEquals("Pick at least one picture", ShadowToast.getTextOfLatestToast());
        // The refused back leaves the stored "1,4" unchanged.
        assertEquals("1,4", prefs().getString("girls", null));
    }
}
