package com.torvevia.visualization.graphic;

public class VisuLabelPositionStyle extends VisuObject {

    public VisuLabelPositionStyle(int index) {
    }

    public int getLabelPosition() { return 0; } // TODO(decl)
}
