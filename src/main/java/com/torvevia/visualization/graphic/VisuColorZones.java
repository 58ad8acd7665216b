package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuColorZones extends VisuObject {

    public VisuColorZones(boolean flag, double[] doubles, VisuColor[] visuColors) {
    }

    public VisuColor getColorForRange(int index) { return null; }

    public double[] getTicks() { return null; }

    public boolean isPercentage() { return false; }
}
