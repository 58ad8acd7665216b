package com.torvevia.visualization.common.internal;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VersionHelper {

    public static Object setExpectedVersion(VisuVersion visuVersion) { return null; }
}
