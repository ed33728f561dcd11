/*
 * Declares nothing of its own; all application behaviour is inherited from BaseApplication.
 */
package com.priravex.activities;

public class WallpaperApplication extends BaseApplication {
}
