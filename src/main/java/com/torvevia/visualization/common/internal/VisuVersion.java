package com.torvevia.visualization.common.internal;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuVersion {

    public VisuVersion(String version) {
    }
}
