package com.torvevia.visualization.pfjgraphics;

public class PFJSummaryInfo {

    public int getNumMissingTextures() { return 0; } // TODO(arith)

    public PFJChartType getPFJChartType() { return null; } // TODO(name)

    public static PFJSummaryInfo getPFJSummaryInfo(byte[] bytes) { return null; } // TODO(decl)

    public boolean getSeriesAreRows() { return false; } // TODO(cond)
}
