package com.torvevia.visualization.graphic;

public class VisuFormat extends VisuObject {

    public enum Type {
        UNDEFINED, NUMERIC, DATE;
    }

    public VisuFormat(String text, String text2, Object value) {
    }

    public String getFormatFactoryId() { return null; } // TODO(name)

    public String getFormatPattern() { return null; } // TODO(decl)
}
