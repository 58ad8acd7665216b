package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuState extends VisuObject {

    private final String value;

    public VisuState(String value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.STATE;
    }

    public String getId() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
