package com.torvevia.visualization.graphic;

import java.util.ArrayList;
import java.util.List;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuMarkerPalette extends VisuObject {

    private final List<VisuMarker> markers;

    public VisuMarkerPalette(List<VisuMarker> markers) {
        this.markers = new ArrayList<VisuMarker>(markers);
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.MARKERPALETTE;
    }

    public VisuMarker get(int index) {
        return markers.get(index);
    }

    public int size() {
        return markers.size();
    }
}
