package com.torvevia.visualization.bcr.settings;

public class BCRRankedCharts {

    public BCRRankedCharts(String[] strings, String[] strings2) {
    }
}
