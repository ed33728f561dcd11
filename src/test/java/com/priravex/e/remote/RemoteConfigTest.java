/*
 * Checks RemoteConfig's lookup order over the online_config preferences, and the text that
 * logEventParams writes under the Analytics log tag.
 */
package com.priravex.e.remote;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configFallsBackFromTheFirstKeyToTheFallbackToTheThirdKeyToTheDefault() {
        SharedPreferences online = context.getSharedPreferences("online_config", 0);
        // With no ad_ keys stored and a fallback of "%unset%", the default comes back.
        assertEquals("default", RemoteConfig.getConfigOrDefault(context, "ad", "%unset%", "default"));
        // commit writes synchronously, so the next lookup already sees the value.
        online.edit().putString("ad_2", "third").commit();
        assertEquals("third", RemoteConfig.getConfigOrDefault(context, "ad", "", "default"));
        // With only ad_2 stored, the fallback "fallback" is returned ahead of it.
        assertEquals("fallback", RemoteConfig.getConfigOrDefault(context, "ad", "fallback", "default"));
        online.edit().putString("ad_0", "first").commit();
        // Once ad_0 exists, it wins over the fallback as well.
        assertEquals("first", RemoteConfig.getConfigOrDefault(context, "ad", "fallback", "default"));
    }

    @Test
    public void eventParamsArePairedInOrder() {
        RemoteConfig.logEventParams(context, "share", "a", "1", "b", "2");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // The arguments after the event name are read as key and value pairs and logged in order;
        // only the newest log entry is checked.
        assertEquals("share {a=1, b=2}", logs.get(logs.size() - 1).msg);
    }
}
