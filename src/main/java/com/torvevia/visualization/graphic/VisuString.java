package com.torvevia.visualization.graphic;

public class VisuString extends VisuObject {

    public VisuString(String text) {
    }

    public String getXmlValue() { return null; } // TODO(fixed)
}
