package com.torvevia.visualization.pfjgraphics;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PFJSummaryInfo {

    public int getNumMissingTextures() { return 0; }

    public PFJChartType getPFJChartType() { return null; }

    public static PFJSummaryInfo getPFJSummaryInfo(byte[] bytes) { return null; }

    public boolean getSeriesAreRows() { return false; }
}
