/*
 * An element that can be placed, advanced by update, drawn with a given paint, and sized.
 */
package com.priravex.render;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Renderable {
    void setPosition(float x, float y);
    void update();
    void draw(Canvas canvas, Paint paint);
    float getWidth();
    float getHeight();
}
