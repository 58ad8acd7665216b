/*
 * A background filled with one RGB color, with an int width and height.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IColorBackground extends IBackground {

    RGBColor getColor();

    int getHeight();

    int getWidth();
}
