package com.torvevia.rebean.wi.model.reportspec.visualization;

public class RGBAColor {

    public RGBAColor(Object value, Object value2, Object value3) {
    }

    public RGBAColor(int index, int index2, int index3, int index4) {
    }

    public boolean getAlpha() { return false; } // TODO(cond)

    public Object getBlue() { return null; } // TODO(?ARG)

    public Object getGreen() { return null; } // TODO(?ARG)

    public Object getRed() { return null; } // TODO(?ARG)

    public static final RGBAColor TRANSPARENT = null; // TODO(self)
}
