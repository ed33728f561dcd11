/*
 * Holds one drawable resource id, fixed when the item is made.
 */
package com.priravex.render.item;

/**
 * A picture the wallpaper shows, by its drawable id.
 */
public class Item {

    public final int resId;

    public Item(int resId) {
        this.resId = resId;
    }
}
