package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.visualization.graphic.VisuColor;

public interface IColorZone {

    VisuColor getColor();

    double getMaximum();

    double getMinimum();

    void setColor(RGBAColor rGBAColor);

    void setMaximum(double value);

    Object setMinimum(double value);
}
