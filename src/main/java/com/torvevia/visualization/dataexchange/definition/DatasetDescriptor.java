package com.torvevia.visualization.dataexchange.definition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shape of the data that a client hands to the visualization engine: its axes and its groups of measures.
 */
public class DatasetDescriptor {

    private final List<AnalysisAxis> axes = new ArrayList<AnalysisAxis>();

    private final List<MeasureValuesGroup> valueGroups = new ArrayList<MeasureValuesGroup>();

    public void addAxis(AnalysisAxis axis) {
        axes.add(axis);
    }

    /**
     * @return the axes themselves, which callers may change
     */
    public List<AnalysisAxis> getAxes() {
        return axes;
    }

    public AnalysisAxis getAxis(int index) {
        return axes.get(index);
    }

    public AnalysisAxis[] getAxisList() {
        return axes.toArray(new AnalysisAxis[0]);
    }

    /**
     * @return the index of the axis that holds the dimension, or -1
     */
    public int getAxisIndex(DimensionLabels labels) {
        for (int i = 0; i < axes.size(); i++) {
            if (axes.get(i).getDimensionLabelsIndex(labels) >= 0) {
                return i;
            }
        }
        return -1;
    }

    public void addValueGroup(MeasureValuesGroup group) {
        valueGroups.add(group);
    }

    public MeasureValuesGroup[] getValueGroupList() {
        return valueGroups.toArray(new MeasureValuesGroup[0]);
    }

    public Iterator<MeasureValuesGroup> getValueGroupIterator() {
        return valueGroups.iterator();
    }
}
