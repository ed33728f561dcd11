/*
 * Reads the picture table from resources once into a static array. It builds the chooser items
 * from that array and the stored "girls" list, and turns items back into the list of ids to store.
 */
package com.priravex.wallpaper.data;

import android.content.Context;
import android.content.res.TypedArray;

import cn.bighead.R;

import com.priravex.util.PreferenceWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures the wallpaper can show, and which of them the user picked. A picture's id is its
 * position in the table.
 */
public class GirlRepository {

    private static int[] resourceIds;

    public static void init(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.girls);
        resourceIds = new int[array.length()];
        for (int i = 0; i < resourceIds.length; i++) {
            // An entry that is not a resource reads as 0.
            resourceIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();
    }

    public static int getResourceId(int i) {
        // Needs init or loadGirls to have run first.
        return resourceIds[i];
    }

    /**
     * One item a picture, selected when its id is in the stored "girls" list; with nothing
     * stored, all are.
     */
    public static List<GirlItem> loadGirls(Context context) {
        if (resourceIds == null) {
            init(context);
        }
        List<Integer> stored = PreferenceWriter.getIntList(context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE), "girls");
        List<GirlItem> girls = new ArrayList<>();
        for (int i = 0; i < resourceIds.length; i++) {
            // Example: stored "0,2" with four pictures marks 0 and 2 as selected; stored ids past
            // the end of the table are ignored.
            girls.add(new GirlItem(i, stored == null || stored.contains(i)));
        }
        return girls;
    }

    public static List<Integer> getSelectedIds(List<GirlItem> girls) {
        List<Integer> ids = new ArrayList<>();
        for (GirlItem girl : girls) {
            if (girl.selected) {
                // Kept in table order, fit for PreferenceWriter.putIntList, which writes [0, 2] as
                // "0,2".
                ids.add(girl.id);
            }
        }
        return ids;
    }
}
