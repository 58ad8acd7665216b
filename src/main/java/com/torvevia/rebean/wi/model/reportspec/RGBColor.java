package com.torvevia.rebean.wi.model.reportspec;

public class RGBColor {

    public RGBColor(Object value) {
    }

    public RGBColor(int index, int index2, int index3) {
    }

    public Object getBlue() { return null; } // TODO(?ARG)

    public Object getGreen() { return null; } // TODO(?ARG)

    public Object getRed() { return null; } // TODO(?ARG)
}
