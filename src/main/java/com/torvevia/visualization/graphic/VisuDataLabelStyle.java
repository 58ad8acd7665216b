package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuDataLabelStyle extends VisuObject {

    public VisuDataLabelStyle(boolean flag) {
    }

    public boolean showDataLabel() { return false; }
}
