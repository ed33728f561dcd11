/*
 * Stores a list of integers as one comma-joined string and parses it back, using the preferences
 * and key it is given.
 */
package com.priravex.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of numbers are stored as one string, such as "0,2,5".
 */
public class PreferenceWriter {

    public static void putIntList(SharedPreferences prefs, String key, List<Integer> list) {
        StringBuilder builder = new StringBuilder();
        for (Integer i : list) {
            // The comma goes before every number but the first, so [0, 2, 5] gives "0,2,5" with no
            // trailing comma.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(i);
        }
        prefs.edit().putString(key, builder.toString()).commit();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static List<Integer> getIntList(SharedPreferences prefs, String key) {
        String s = prefs.getString(key, null);
        if (s == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (String part : s.split(",")) {
            // Each part is parsed back in stored order.
            list.add(Integer.valueOf(part));
        }
        return list;
    }
}
