package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuLabelLayoutStyle extends VisuObject {

    public VisuLabelLayoutStyle(int index) {
    }

    public int getLabelLayout() { return 0; }
}
