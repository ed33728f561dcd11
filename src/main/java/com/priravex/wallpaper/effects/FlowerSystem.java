/*
 * Animates spinning flower sprites that fall over a surface of the given size. Each update turns
 * and lowers every sprite, and a sprite that has passed the bottom restarts above the top at a
 * random x.
 */
package com.priravex.wallpaper.effects;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.bighead.R;

import java.util.Random;

/**
 * Flowers falling down the surface, each back to the top at a random spot once it has left it.
 * Number, size and speed are the settings' values 0 to 2.
 */
public class FlowerSystem {

    private final Sprite[] flowers;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private final float speed;

    public FlowerSystem(Resources resources, int width, int height, int num, int size, int speed) {
        this.width = width;
        this.height = height;
        // Speed 0, 1 or 2 gives 2, 4 or 6 pixels per update.
        this.speed = 2 + 2 * speed;
        // Num 0, 1 or 2 gives 4, 8 or 12 flowers.
        flowers = new Sprite[(num + 1) * 4];
        for (int i = 0; i < flowers.length; i++) {
            flowers[i] = new Sprite(resources, R.drawable.flower);
            // Size 0, 1 or 2 draws the bitmap at 1, 2 or 3 times its size.
            flowers[i].scale = 1 + size;
            flowers[i].setPosition(random.nextFloat() * width, random.nextFloat() * height);
        }
    }

    public void update() {
        for (Sprite flower : flowers) {
            flower.update();
            if (flower.y > height) {
                // The flower restarts one scaled height above the top, so it slides into view
                // rather than appearing all at once.
                flower.setPosition(random.nextFloat() * width, -flower.getHeight());
            } else {
                flower.setPosition(flower.x, flower.y + speed);
            }
        }
    }

    public void draw(Canvas canvas) {
        for (Sprite flower : flowers) {
            flower.draw(canvas, paint);
        }
    }
}
