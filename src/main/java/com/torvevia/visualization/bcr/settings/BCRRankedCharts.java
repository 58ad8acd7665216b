package com.torvevia.visualization.bcr.settings;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BCRRankedCharts {

    public BCRRankedCharts(String[] strings, String[] strings2) {
    }
}
