/*
 * Both fields are public and not final, so an item can change after it is made.
 */
package com.priravex.wallpaper.data;

/**
 * One picture of the chooser: its position in the picture table and whether it is shown.
 */
public class GirlItem {

    public int id;
    public boolean selected;

    public GirlItem(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }
}
