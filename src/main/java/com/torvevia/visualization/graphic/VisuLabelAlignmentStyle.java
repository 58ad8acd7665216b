package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuLabelAlignmentStyle extends VisuObject {

    private final int value;

    public VisuLabelAlignmentStyle(int value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.INT;
    }

    public int getAlignment() {
        return value;
    }
}
