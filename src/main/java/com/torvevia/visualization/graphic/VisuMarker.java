package com.torvevia.visualization.graphic;

import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuMarker extends VisuObject {

    public VisuMarker() {
    }

    public VisuMarker(VisuStandardMarker visuStandardMarker) {
    }

    public Object getMarkerContent() { return null; }

    public Object getMarkerType() { return null; }

    public static final List<VisuMarker> ALL_STANDARD_MARKERS = null;

    public static final VisuMarker STANDARD_CIRCLE = null;

    public static final VisuMarker STANDARD_CROSS = null;

    public static final VisuMarker STANDARD_CROSS2 = null;

    public static final VisuMarker STANDARD_DIAMOND = null;

    public static final VisuMarker STANDARD_INVERTEDTRIANGLE = null;

    public static final VisuMarker STANDARD_LEFTTRIANGLE = null;

    public static final VisuMarker STANDARD_RIGHTTRIANGLE = null;

    public static final VisuMarker STANDARD_SQUARE = null;

    public static final VisuMarker STANDARD_STAR3 = null;

    public static final VisuMarker STANDARD_STAR4 = null;

    public static final VisuMarker STANDARD_STAR5 = null;

    public static final VisuMarker STANDARD_STAR6 = null;

    public static final VisuMarker STANDARD_STAR7 = null;

    public static final VisuMarker STANDARD_STAR8 = null;

    public static final VisuMarker STANDARD_TRIANGLE = null;
}
