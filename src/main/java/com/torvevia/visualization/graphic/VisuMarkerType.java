package com.torvevia.visualization.graphic;

/**
 * Kinds of the content of a marker.
 */
public enum VisuMarkerType {
    STANDARD, BITMAP;
}
