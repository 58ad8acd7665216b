package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuGradient extends VisuObject {

    public VisuGradient(VisuRGBA visuRGBA, VisuRGBA visuRGBA2, VisuGradientOrientationType visuGradientOrientationType) {
    }

    public boolean getEndColor() { return false; }

    public Object getOrientation() { return null; }

    public boolean getStartColor() { return false; }
}
