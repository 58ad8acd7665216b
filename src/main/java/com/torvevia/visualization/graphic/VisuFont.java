package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuFont extends VisuObject {

    public VisuFont(Object value, Object value2, Object value3, VisuRGBA visuRGBA) {
    }

    public VisuRGBA getFontColor() { return null; }

    public int getHeight() { return 0; }

    public String getName() { return null; }

    public VisuInteger getStyle() { return null; }
}
