package com.torvevia.visualization.feed.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: what a feed takes, the
 * dimensions of an axis (AA1 the chart's first) or measures (of the group MG1), and how many.
 */
public class DataContainerDef {

    private final String axisId;

    private final int max;

    DataContainerDef(String axisId, int max) {
        this.axisId = axisId;
        this.max = max;
    }

    public String getAxisId() {
        return axisId;
    }

    public Integer getMax() {
        return Integer.valueOf(max);
    }

    public int getMaxStackedDims() {
        return axisId == null ? 0 : max;
    }

    public String getMeasureValueGroupId() {
        return axisId == null ? "MG1" : null;
    }

    public DataContainerType getType() {
        return axisId != null ? DataContainerType.DIMENSIONSHIERARCHY : DataContainerType.MEASUREVALUES;
    }
}
