/*
 * Wraps the analytics object from EventCenter to log events and read remote config parameters.
 * getConfigOrDefault walks a chain of fallbacks through resolveConfig. That method and
 * getConfigValue both use isValidValue, so a null, empty or percent-wrapped value counts as
 * absent. reportDecode sends a "decode" event that carries the package recorded by the install
 * info next to the package of the running app.
 */
package com.priravex.e.remote;

import android.content.Context;

import com.priravex.event.EventCenter;
import com.priravex.util.AppInfo;

import java.util.HashMap;

public class RemoteConfig
{
    /**
     * Drops the last dot segment of the package name when that segment equals a fixed literal, or
     * when it is "a" followed by three digits and an optional letter. So "com.x.a123b" becomes
     * "com.x", while "com.x.b123" comes back unchanged.
     */
    public static final String getCleanPackageName(Context context)
    {
        String s = context.getPackageName();
        String s1 = s.substring(1 + s.lastIndexOf('.'));
        if(s1.equals("a0b1c2d3e4f5g6h7i8j9k")){
            s = s.substring(0, s.lastIndexOf('.'));
        } else if(s1.matches("a[0-9][0-9][0-9][a-zA-Z]?")) {
            s = s.substring(0, s.lastIndexOf('.'));
        }
        return s;
    }

    /**
     * Config keys carry an index suffix: key "ad" with i = 2 reads "ad_2".
     */
    private static String readConfig(Context context, String key, int i)
    {
        return EventCenter.getInstance().getAnalytics().getConfigParam(context, key + "_" + i);
    }

    public static String getConfigOrDefault(Context context, String key, String fallback, String defaultValue)
    {
        return resolveConfig(context, key, fallback, defaultValue, 0);
    }

    // Tries key_0, then the fallback, then key_2, and finally the default value.
    private static String resolveConfig(Context context, String key, String fallback, String defaultValue, int i)
    {
        String value;
        if(i == 1) {
            value = fallback;
        } else {
            if(i == 3) {
                return defaultValue;
            }
            value = readConfig(context, key, i);
        }
        // Any invalid value, including an absent key, moves on to the next step. Step 3 returns the
        // default value without checking it, so the recursion ends at depth four.
        if(!isValidValue(value)) {
            value = resolveConfig(context, key, fallback, defaultValue, i + 1);
        }
        return value;
    }

    public static final void logEvent(Context context, String s)
    {
        EventCenter.getInstance().getAnalytics().onEvent(context, s);
    }

    public static final void logEventWithValue(Context context, String s, String s1)
    {
        EventCenter.getInstance().getAnalytics().onEvent(context, s, s1);
    }

    /**
     * Params are read as key, value pairs. An odd trailing key is dropped, so ("a", "1", "b")
     * sends only a=1. A repeated key keeps its last value.
     */
    public static final void logEventParams(Context context, String s, String... params)
    {
        HashMap<String, String> hashmap = new HashMap<>();
        int i = params.length / 2;
        for (int j = 0; j < i; j++) {
            hashmap.put(params[2 * j], params[2 * j + 1]);
        }
        EventCenter.getInstance().getAnalytics().onEvent(context, s, hashmap);
    }

    /**
     * Rejects null, empty, and any value that both starts and ends with "%". So "%x%" and a lone
     * "%" fail, while "%x" passes.
     */
    private static boolean isValidValue(String s)
    {
        return s != null && s.length() != 0 && (!s.startsWith("%") || !s.endsWith("%"));
    }

    public static int getPopupOutAddValue(Context context)
    {
        String s = EventCenter.getInstance().getAnalytics().getConfigParam(context, "PopupOutAdd");
        int i = 0;
        // A missing or non-numeric value makes parseInt throw. The exception is swallowed, so the
        // result stays 0.
        try {
            i = Integer.parseInt(s);
        } catch(Exception exception) {}
        return i;

    }

    public static String getConfigValue(Context context, String s)
    {
        String s1 = EventCenter.getInstance().getAnalytics().getConfigParam(context, s);
        if(!isValidValue(s1)) {
            s1 = null;
        }
        return s1;
    }

    public static final void reportDecode(Context context, String s, String s1)
    {
        // Keys "op" and "np" hold the recorded package and the running package. A caller key equal
        // to "op", "np" or "ext" overwrites that entry, because the caller's pair is put last.
        String s2 = EventCenter.getInstance().getInstallInfo().getOriginalPackage();
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("op", s2);
        hashmap.put("np", context.getPackageName());
        String s3 = AppInfo.getExtraInfo();
        if(s3 != null) {
            hashmap.put("ext", s3);
        }
        if(s != null) {
            hashmap.put(s, s1);
        }
        EventCenter.getInstance().getAnalytics().onEvent(context, "decode", hashmap);
    }
}
