/*
 * Checks the about screen: its title, that the content text starts with the version line, and that
 * the close button finishes the activity.
 */
package com.priravex.activities;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bighead.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndCloses() {
        // setup takes the activity through create, start and resume, so its views exist when they
        // are read.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Big Head Wallpaper", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.AboutContent)).getText().toString().startsWith("V1.0\n\nA live wallpaper"));
        activity.findViewById(R.id.ChangelogActivity_CloseBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
