package com.torvevia.visualization.graphic;

public class VisuDouble extends VisuObject {

    public VisuDouble(Object value) {
    }

    public Double doubleValue() { return null; } // TODO(decl)
}
