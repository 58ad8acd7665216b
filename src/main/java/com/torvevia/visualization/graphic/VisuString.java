package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuString extends VisuObject {

    private final String value;

    public VisuString(String value) {
        this.value = value;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.STRING;
    }

    /**
     * @return the string as it is written in the engine's XML: the string itself
     */
    public String getXmlValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
