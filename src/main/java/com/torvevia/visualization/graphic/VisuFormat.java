package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuFormat extends VisuObject {

    public enum Type {
        UNDEFINED, NUMERIC, DATE;
    }

    public VisuFormat(Object value, String text) {
    }

    public VisuFormat(String text, String text2, Object value) {
    }

    public String getFormatFactoryId() { return null; }

    public String getFormatPattern() { return null; }
}
