package com.torvevia.visualization.graphic;

/**
 * Types of the visualization engine's values.
 */
public enum VisuObjectType {
    BOOL, INT, DOUBLE, STRING, STATE, FORMAT, COLOR, COLORZONES, COLORPALETTE, FONT, GRADIENT, MARKER, MARKERPALETTE, RGBA, TEXTURE;

    /**
     * @return the code of the type, its position in this list
     */
    public int value() {
        return ordinal();
    }
}
