package com.torvevia.visualization.graphic;

public enum VisuObjectType {
    BOOL, INT, DOUBLE, STRING, STATE, FORMAT, COLORPALETTE;

    public boolean value() { return false; }
}
