/*
 * A class declared with no fields or methods.
 */
package com.priravex.wallpaper;

class PointTrack {
}
