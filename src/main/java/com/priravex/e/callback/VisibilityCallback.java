package com.priravex.e.callback;

/**
 * Wallpaper stores these calls in a static flag that isRenderingEnabled reads.
 */
public interface VisibilityCallback {
    public void onVisible();
    public void onHidden();
}
