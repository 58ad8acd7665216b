package com.torvevia.visualization;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisualizationEngine {

    public static VisualizationEngine getInstance() { return null; }
}
