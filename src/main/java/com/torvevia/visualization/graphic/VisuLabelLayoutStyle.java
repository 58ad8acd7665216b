package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuLabelLayoutStyle extends VisuObject {

    private final int value;

    public VisuLabelLayoutStyle(int value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.INT;
    }

    public int getLabelLayout() {
        return value;
    }
}
