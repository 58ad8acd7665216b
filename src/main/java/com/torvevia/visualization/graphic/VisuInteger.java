package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuInteger extends VisuObject {

    private final int value;

    public VisuInteger(int value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.INT;
    }

    public int intValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
