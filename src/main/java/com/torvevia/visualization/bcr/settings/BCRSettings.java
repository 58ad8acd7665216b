package com.torvevia.visualization.bcr.settings;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BCRSettings {

    private BCRAnalysisType analysisType;

    private BCRRankedCharts rankedCharts;

    private int resultsMaxCount;

    public void setAnalysisType(BCRAnalysisType bCRAnalysisType) {
        this.analysisType = bCRAnalysisType;
    }

    public void setRankedCharts(BCRRankedCharts bCRRankedCharts) {
        this.rankedCharts = bCRRankedCharts;
    }

    public void setResultsMaxCount(int index) {
        this.resultsMaxCount = index;
    }
}
