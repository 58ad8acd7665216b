package com.torvevia.visualization.graphic;

public class VisuInteger extends VisuObject {

    public VisuInteger(Object value) {
    }

    public int intValue() { return 0; } // TODO(decl)
}
