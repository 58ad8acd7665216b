package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuBool extends VisuObject {

    public boolean booleanValue() { return false; }

    public static VisuBool valueOf(Object value) { return null; }

    public static final VisuBool FALSE = null;

    public static final VisuBool TRUE = null;
}
