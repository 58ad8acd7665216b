package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

public interface IColorPalette {

    List<RGBAColor> getColors();

    String getID();

    Object getSize();
}
