/*
 * Rebuilds the picture list: load adds one Item per selected GirlRepository entry, made from that
 * entry's resource id, in the repository's order.
 */
package com.priravex.wallpaper.data;

import android.content.Context;

import com.priravex.render.item.Item;

import java.util.ArrayList;

/**
 * The pictures the wallpaper rotates through.
 */
public class PictureList<T> extends ArrayList<T> {

    /**
     * Refills the list with one Item a selected picture.
     */
    @SuppressWarnings("unchecked")
    public void load(Context context) {
        // Clearing first makes each load replace the old contents rather than add to them.
        clear();
        for (GirlItem girl : GirlRepository.loadGirls(context)) {
            if (girl.selected) {
                add((T) new Item(GirlRepository.getResourceId(girl.id)));
            }
        }
    }
}
