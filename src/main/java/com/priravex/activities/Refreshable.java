package com.priravex.activities;

public interface Refreshable {
    /**
     * Single-method callback. What refreshing means is left to the implementer.
     */
    void refresh();
}
