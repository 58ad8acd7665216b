package com.torvevia.visualization.feed.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataContainerDef {

    public String getAxisId() { return null; }

    public Integer getMax() { return null; }

    public int getMaxStackedDims() { return 0; }

    public String getMeasureValueGroupId() { return null; }

    public boolean getType() { return false; }
}
