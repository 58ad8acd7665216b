package com.torvevia.visualization.graphic;

public class VisuDataLabelStyle extends VisuObject {

    public VisuDataLabelStyle(boolean flag) {
    }

    public boolean showDataLabel() { return false; } // TODO(decl)
}
