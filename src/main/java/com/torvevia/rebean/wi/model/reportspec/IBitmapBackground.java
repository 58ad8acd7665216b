/*
 * Adds to a background an image URL, an int width and height, two alignments and a tile type.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IBitmapBackground extends IBackground {

    int getHeight();

    BackgroundHAlign getHorizontalAlignment();

    BackgroundType getTiletype();

    String getUrl();

    BackgroundVAlign getVerticalAlignment();

    int getWidth();
}
