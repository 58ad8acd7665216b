package com.torvevia.visualization.dataexchange.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class AnalysisAxis {

    public void addDimensionLabels(DimensionLabels dimensionLabels) {}

    public int getDimensionLabelsIndex(DimensionLabels dimensionLabels) { return 0; }

    public DimensionLabels[] getDimensionLabelsList() { return null; }
}
