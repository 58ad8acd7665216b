/*
 * A color palette with an ID; its colors are read whole or by index, and replaced as a list.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

public interface IColorPalette {

    RGBAColor getColor(int index);

    List<RGBAColor> getColors();

    String getID();

    int getSize();

    void setColors(List<RGBAColor> colors);
}
