package com.torvevia.visualization.graphic;

import java.util.List;

public class VisuMarkerPalette extends VisuObject {

    public VisuMarkerPalette(List<VisuMarker> list) {
    }

    public String get(int index) { return null; } // TODO(fixed)

    public int size() { return 0; } // TODO(decl)
}
