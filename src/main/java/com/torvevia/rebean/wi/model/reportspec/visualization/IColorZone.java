package com.torvevia.rebean.wi.model.reportspec.visualization;

/**
 * A zone of values, from its minimum to its maximum, and its color.
 */
public interface IColorZone {

    RGBAColor getColor();

    double getMaximum();

    double getMinimum();

    void setColor(RGBAColor color);

    void setMaximum(double maximum);

    void setMinimum(double minimum);
}
