package com.priravex.e.callback;

/**
 * Wallpaper stores these calls in a static flag that isAnimationPaused reads.
 */
public interface VisibilityCallback {
    public void onVisible();
    public void onHidden();
}
