package com.torvevia.visualization.graphic;

public enum VisuMarkerType {
    STANDARD, BITMAP;
}
