package com.torvevia.visualization.graphic;

public class RegionCoordinates {

    public int[] getCoordinates() { return null; } // TODO(decl)

    public Object getShape() { return null; } // TODO(?EQ)
}
