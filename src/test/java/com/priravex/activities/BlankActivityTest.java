/*
 * Checks that a callback stored with setPendingCallback reaches exactly one BlankActivity, the
 * next one created.
 */
package com.priravex.activities;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {

    @Test
    public void onlyTheNextCreatedActivityReceivesThePendingCallback() {
        List<Activity> ready = new ArrayList<Activity>();
        BlankActivity.setPendingCallback(ready::add);
        BlankActivity first = Robolectric.buildActivity(BlankActivity.class).create().get();
        // A second activity is created after the first; the list still holding only the first
        // shows the callback was used up.
        Robolectric.buildActivity(BlankActivity.class).create();
        assertEquals(Collections.singletonList(first), ready);
    }
}
