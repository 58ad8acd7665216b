package com.torvevia.visualization.dataexchange.definition;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of the data: the dimensions whose labels lie along it.
 */
public class AnalysisAxis {

    private final List<DimensionLabels> dimensionLabels = new ArrayList<DimensionLabels>();

    public void addDimensionLabels(DimensionLabels labels) {
        dimensionLabels.add(labels);
    }

    /**
     * @return the position of the dimension on the axis, or -1
     */
    public int getDimensionLabelsIndex(DimensionLabels labels) {
        return dimensionLabels.indexOf(labels);
    }

    public DimensionLabels[] getDimensionLabelsList() {
        return dimensionLabels.toArray(new DimensionLabels[0]);
    }
}
