package com.torvevia.visualization.graphic;

public class VisuBitmapMarker extends VisuMarker {

    public Object getSimilarStandardMarker() { return null; } // TODO(?ARG)
}
