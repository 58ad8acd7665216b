package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZone;

public class ColorZoneImpl implements IColorZone {

    public int getSize() { return 0; }
}
