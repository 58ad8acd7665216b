package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuBool extends VisuObject {

    public static final VisuBool TRUE = new VisuBool(true);

    public static final VisuBool FALSE = new VisuBool(false);

    private final boolean value;

    private VisuBool(boolean value) {
        this.value = value;
    }

    public static VisuBool valueOf(boolean value) {
        return value ? TRUE : FALSE;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.BOOL;
    }

    public boolean booleanValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
