/*
 * Animates ripple rings whose centres and radii sit in parallel arrays that share one index. Each
 * update grows every radius by speed, and a ring that passes maxRadius moves to a new random spot
 * at radius zero; draw strokes every ring with one shared paint.
 */
package com.priravex.wallpaper.effects;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Ripples: circles at random spots that grow to their largest radius, then start again
 * elsewhere. Number, size and speed are the settings' values 0 to 2.
 */
public class WaterSystem {

    private final float[] xs;
    private final float[] ys;
    private final float[] radii;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private final float maxRadius;
    private final float speed;

    public WaterSystem(int width, int height, int num, int size, int speed) {
        this.width = width;
        this.height = height;
        // Size 0, 1 or 2 gives a largest radius of 30, 60 or 90 pixels.
        maxRadius = 30 + 30 * size;
        // Speed 0, 1 or 2 grows each ring by 1, 2 or 3 pixels per update.
        this.speed = 1 + speed;
        // Num 0, 1 or 2 gives 2, 4 or 6 ripples.
        int count = (num + 1) * 2;
        xs = new float[count];
        ys = new float[count];
        radii = new float[count];
        for (int i = 0; i < count; i++) {
            // place reads width and height, so both fields must be set before this loop runs.
            place(i);
            // This replaces the zero that place wrote with a random starting radius, so the
            // ripples grow out of step.
            radii[i] = random.nextFloat() * maxRadius;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F);
        paint.setColor(0xFF80D8FF);
    }

    private void place(int i) {
        xs[i] = random.nextFloat() * width;
        ys[i] = random.nextFloat() * height;
        radii[i] = 0;
    }

    public void update() {
        for (int i = 0; i < radii.length; i++) {
            radii[i] += speed;
            // With size 1 and speed 1 (largest radius 60, step 2), a ring that starts at zero
            // passes 60 on its 31st update and restarts elsewhere.
            if (radii[i] > maxRadius) {
                place(i);
            }
        }
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < radii.length; i++) {
            canvas.drawCircle(xs[i], ys[i], radii[i], paint);
        }
    }
}
