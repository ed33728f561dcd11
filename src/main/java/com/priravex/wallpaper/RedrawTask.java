package com.priravex.wallpaper;

/**
 * AnimatedView.onDraw posts this task. The invalidate triggers the next onDraw, which posts the
 * next task.
 */
class RedrawTask
    implements Runnable
{

    final AnimatedView view;

    RedrawTask(AnimatedView animatedview)
    {
        view = animatedview;
    }

    public void run()
    {
        view.invalidate();
    }
}
