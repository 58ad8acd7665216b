package com.torvevia.visualization.graphic;

public class VisuLabelLayoutStyle extends VisuObject {

    public VisuLabelLayoutStyle(int index) {
    }

    public int getLabelLayout() { return 0; } // TODO(decl)
}
