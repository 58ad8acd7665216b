package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuLabelPositionStyle extends VisuObject {

    public VisuLabelPositionStyle(int index) {
    }

    public int getLabelPosition() { return 0; }
}
