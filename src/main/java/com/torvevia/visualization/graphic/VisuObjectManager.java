package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuObjectManager {

    public Object getCustomValue(String text, VisuObjectType visuObjectType) { return null; }

    public void removeCustomValue(String text, VisuObjectType visuObjectType) {}

    public void setCustomValue(String text, VisuColorPalette visuColorPalette) {}
}
