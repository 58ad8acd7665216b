package com.torvevia.visualization.graphic;

public class VisuStandardMarker extends VisuMarker {

    public VisuStandardMarker(int[] ints) {
    }

    public Object getCoordinates() { return null; } // TODO(?ARG)
}
