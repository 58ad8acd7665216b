package com.torvevia.visualization.graphic;

public class VisuLabelAlignmentStyle extends VisuObject {

    public VisuLabelAlignmentStyle(int index) {
    }

    public int getAlignment() { return 0; } // TODO(decl)
}
