package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuDouble extends VisuObject {

    private final double value;

    public VisuDouble(double value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.DOUBLE;
    }

    public double doubleValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
