package com.torvevia.visualization.graphic;

public class VisuColorZones extends VisuObject {

    public VisuColorZones(boolean flag, double[] doubles, VisuColor[] visuColors) {
    }

    public Object getColorForRange(int index) { return null; } // TODO(?CHAIN:getColorContent)

    public double[] getTicks() { return null; } // TODO(decl)

    public boolean isPercentage() { return false; } // TODO(name)
}
