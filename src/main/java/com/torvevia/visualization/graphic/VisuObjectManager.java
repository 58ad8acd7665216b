package com.torvevia.visualization.graphic;

public class VisuObjectManager {

    public Object getCustomValue(String text, VisuObjectType visuObjectType) { return null; } // TODO(?ARG,CHAIN:toString)

    public void removeCustomValue(String text, VisuObjectType visuObjectType) {} // TODO(stmt)

    public void setCustomValue(String text, VisuColorPalette visuColorPalette) {} // TODO(stmt)
}
