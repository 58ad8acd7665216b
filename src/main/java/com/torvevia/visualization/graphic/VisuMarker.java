package com.torvevia.visualization.graphic;

import java.util.List;

public class VisuMarker extends VisuObject {

    public VisuMarker(VisuStandardMarker visuStandardMarker) {
    }

    public Object getMarkerContent() { return null; } // TODO(?ARG,CAST)

    public Object getMarkerType() { return null; } // TODO(?EQ)

    public static final List<VisuMarker> ALL_STANDARD_MARKERS = null; // TODO(fixed)

    public static final VisuMarker STANDARD_CIRCLE = null; // TODO(self)

    public static final VisuMarker STANDARD_CROSS = null; // TODO(self)

    public static final VisuMarker STANDARD_CROSS2 = null; // TODO(self)

    public static final VisuMarker STANDARD_DIAMOND = null; // TODO(self)

    public static final VisuMarker STANDARD_INVERTEDTRIANGLE = null; // TODO(self)

    public static final VisuMarker STANDARD_LEFTTRIANGLE = null; // TODO(self)

    public static final VisuMarker STANDARD_RIGHTTRIANGLE = null; // TODO(self)

    public static final VisuMarker STANDARD_SQUARE = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR3 = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR4 = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR5 = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR6 = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR7 = null; // TODO(self)

    public static final VisuMarker STANDARD_STAR8 = null; // TODO(self)

    public static final VisuMarker STANDARD_TRIANGLE = null; // TODO(self)
}
