package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuColor extends VisuObject {

    public VisuColor(Object value) {
    }

    public VisuColor(int index, int index2, int index3, int index4) {
    }

    public VisuGradient getColorContent() { return null; }

    public VisuColorType getColorType() { return null; }

    public static final VisuColor TRANSPARENT = null;
}
