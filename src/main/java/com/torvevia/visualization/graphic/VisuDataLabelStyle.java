package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuDataLabelStyle extends VisuObject {

    private final boolean value;

    public VisuDataLabelStyle(boolean value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.BOOL;
    }

    public boolean showDataLabel() {
        return value;
    }
}
