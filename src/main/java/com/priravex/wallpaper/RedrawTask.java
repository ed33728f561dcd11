/*
 * Invalidates the view, which triggers the next onDraw of its redraw loop.
 */
package com.priravex.wallpaper;

class RedrawTask
    implements Runnable
{

    final AnimatedView view;

    RedrawTask(AnimatedView view)
    {
        this.view = view;
    }

    public void run()
    {
        view.invalidate();
    }
}
