package com.torvevia.visualization.dataexchange.definition;

public class AnalysisAxis {

    public void addDimensionLabels(DimensionLabels dimensionLabels) {} // TODO(stmt)

    public int getDimensionLabelsIndex(DimensionLabels dimensionLabels) { return 0; } // TODO(decl)

    public DimensionLabels[] getDimensionLabelsList() { return null; } // TODO(decl)
}
