/*
 * A custom view that draws one Sprite and keeps redrawing it. Each onDraw advances the renderer
 * and draws it with a white, round-capped stroke paint. It then posts a RedrawTask that
 * invalidates the view 40 ms later. This gives a loop of about 25 frames per second for as long as
 * the view keeps drawing.
 */
package com.priravex.wallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.priravex.render.Renderable;
import com.priravex.render.item.Item;
import com.priravex.wallpaper.data.PictureList;
import com.priravex.wallpaper.effects.Sprite;

public class AnimatedView extends View
{

    private Renderable renderer;
    private Handler handler;
    private Paint paint;
    private PictureList<Item> cache;

    public AnimatedView(Context context, int drawableId)
    {
        super(context);
        cache = new PictureList<>();
        cache.load(context);
        renderer = new Sprite(getResources(), drawableId);
        renderer.setPosition(0.0F, 0.0F);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0F);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The Handler binds to the looper of the thread that runs this constructor, so every
        // RedrawTask runs on that thread.
        handler = new Handler();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // With no renderer, nothing is drawn and no further redraw is posted, which ends the loop.
        if(renderer != null) {
            renderer.update();
            renderer.draw(canvas, paint);
            handler.postDelayed(new RedrawTask(this), 40L);
        }
    }

    /**
     * The size comes from the sprite alone; the parent's measure specs are ignored.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension((int)renderer.getWidth(), (int)renderer.getHeight());
    }
}
