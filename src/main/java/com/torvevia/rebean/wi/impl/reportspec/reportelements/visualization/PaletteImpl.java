package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;

public abstract class PaletteImpl <T> {

    public Object getElements() { return null; }

    public IMarker getItem(int index) { return null; }

    public int getSize() { return 0; }

    public static final Object elements = null;
}
