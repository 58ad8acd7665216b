package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuLabelPositionStyle extends VisuObject {

    private final int value;

    public VisuLabelPositionStyle(int value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.INT;
    }

    public int getLabelPosition() {
        return value;
    }
}
