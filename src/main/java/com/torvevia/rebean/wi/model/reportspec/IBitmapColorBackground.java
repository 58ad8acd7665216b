/*
 * Combines the bitmap and color backgrounds and also exposes the bitmap part on its own.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IBitmapColorBackground extends IBitmapBackground, IColorBackground {

    IBitmapBackground getBitmapBackground();
}
