package com.torvevia.visualization;

public class VisualizationEngine {

    public static Object getInstance() { return null; } // TODO(?ARG)
}
