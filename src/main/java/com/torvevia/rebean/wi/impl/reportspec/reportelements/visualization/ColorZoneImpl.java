package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZone;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;

/**
 * A zone of values, from its minimum to its maximum, and its color.
 */
public class ColorZoneImpl implements IColorZone {

    private double minimum;

    private double maximum;

    private RGBAColor color;

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    /**
     * @return the width of the zone: its maximum less its minimum
     */
    public double getSize() {
        return maximum - minimum;
    }

    public RGBAColor getColor() {
        return color;
    }

    public void setColor(RGBAColor color) {
        this.color = color;
    }
}
