package com.torvevia.visualization.bcr.settings;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BCRSettings {

    private BCRAnalysisType analysisType;

    private BCRRankedCharts rankedCharts;

    private int resultsMaxCount;

    public void setAnalysisType(BCRAnalysisType analysisType) {
        this.analysisType = analysisType;
    }

    public void setRankedCharts(BCRRankedCharts rankedCharts) {
        this.rankedCharts = rankedCharts;
    }

    public void setResultsMaxCount(int resultsMaxCount) {
        this.resultsMaxCount = resultsMaxCount;
    }
}
