package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;

public abstract class PaletteImpl <T> {

    public Object getElements() { return null; } // TODO(?ARG)

    public RGBAColor getItem(int index) { return null; } // TODO(fixed)

    public int getSize() { return 0; } // TODO(arith)

    public static final Object elements = null; // TODO(?)
}
