package com.torvevia.visualization.bcr.settings;

public class BCRSettings {

    public void setAnalysisType(BCRAnalysisType bCRAnalysisType) {} // TODO(stmt)

    public void setRankedCharts(BCRRankedCharts bCRRankedCharts) {} // TODO(stmt)

    public void setResultsMaxCount(int index) {} // TODO(stmt)
}
