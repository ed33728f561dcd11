/*
 * Keeps the current picture index and decodes that picture into the static Wallpaper.bitmap.
 * Drawing builds a matrix from the bitmap and the surface size, and stores the result in statics
 * as well. Subclasses override pictureMatrix and draw to add to the frame.
 */
package com.priravex.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The plain engine: the current picture, scaled to cover the surface, with no effects. It draws
 * when the surface changes and when it becomes visible.
 */
class SimpleEngine extends WallpaperService.Engine
{

    final Wallpaper wallpaper;
    /**
     * Filtering smooths the bitmap when the matrix scales it.
     */
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    int width;
    int height;
    int index;

    SimpleEngine(Wallpaper wallpaper)
    {
        // Engine is an inner class of WallpaperService, so it is built with the given service as
        // its outer instance.
        wallpaper.super();
        this.wallpaper = wallpaper;
        showPicture(0);
    }

    /**
     * Makes the selected picture at position i, counted round the list, the current one.
     */
    final void showPicture(int i)
    {
        // Wraps round: with 3 pictures, 3 gives 0 and 4 gives 1. The list must not be empty, since
        // % 0 throws.
        index = i % wallpaper.pictures.size();
        Wallpaper.bitmap = BitmapFactory.decodeResource(wallpaper.getResources(), wallpaper.pictures.get(index).resId);
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        super.onSurfaceChanged(holder, format, width, height);
        this.width = width;
        this.height = height;
        drawFrame();
    }

    public void onVisibilityChanged(boolean visible)
    {
        if(visible) {
            drawFrame();
        }
    }

    final void drawFrame()
    {
        SurfaceHolder holder = getSurfaceHolder();
        // The canvas is null when the surface isn't ready, and the frame is then skipped.
        Canvas canvas = holder.lockCanvas();
        if(canvas != null) {
            draw(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Scales the picture to cover the surface grown by margin, a share of its size, on each side,
     * and centres it.
     */
    final Matrix coverMatrix(float margin)
    {
        Bitmap bitmap = Wallpaper.bitmap;
        // Example: a 1080x1920 surface, a 2000x2000 picture and margin 0 give max(0.54, 0.96) =
        // 0.96, a 1920x1920 picture moved left by 420.
        Wallpaper.scale = (1 + 2 * margin) * Math.max((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(Wallpaper.scale, Wallpaper.scale);
        matrix.postTranslate((width - bitmap.getWidth() * Wallpaper.scale) / 2, (height - bitmap.getHeight() * Wallpaper.scale) / 2);
        return matrix;
    }

    Matrix pictureMatrix()
    {
        return coverMatrix(0);
    }

    void draw(Canvas canvas)
    {
        Wallpaper.transformMatrix = pictureMatrix();
        // Clears the previous frame before the picture is drawn.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(Wallpaper.bitmap, Wallpaper.transformMatrix, paint);
    }
}
