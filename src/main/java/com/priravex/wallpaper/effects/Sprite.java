/*
 * Draws one bitmap from a top-left position, turned and scaled about its own centre; each update
 * adds three degrees to the turn.
 */
package com.priravex.wallpaper.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.priravex.render.Renderable;

/**
 * A bitmap that turns a little on each update, drawn at its position and scale.
 */
public class Sprite implements Renderable {

    private final Bitmap bitmap;
    private float angle;
    /**
     * These fields are package-visible so FlowerSystem can read x and y and set scale directly.
     */
    float x;
    float y;
    float scale = 1.0F;

    public Sprite(Resources resources, int id) {
        bitmap = BitmapFactory.decodeResource(resources, id);
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void update() {
        // The modulo keeps the angle between 0 and 360; a full turn takes 120 updates.
        angle = (angle + 3.0F) % 360.0F;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        // x and y mark the top-left of the scaled box, so this moves the origin to its centre; a
        // 40-pixel bitmap at scale 2 with x at 100 is centred at 140.
        canvas.translate(x + getWidth() / 2, y + getHeight() / 2);
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2.0F, -bitmap.getHeight() / 2.0F, paint);
        // Restoring drops this sprite's transforms before the next sprite draws.
        canvas.restore();
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth() * scale;
    }

    @Override
    public float getHeight() {
        return bitmap.getHeight() * scale;
    }
}
