package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.definition.AnalysisAxis;
import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;

/**
 * The adapters of a dataset's axes and value groups, in the order of the dataset's descriptor.
 */
public class DatasetAdapter {

    private final AnalysisAxisAdapter[] axes;

    private final MeasureValuesGroupAdapter[] valueGroups;

    DatasetAdapter(DatasetDescriptor descriptor) {
        AnalysisAxis[] axisList = descriptor == null ? new AnalysisAxis[0] : descriptor.getAxisList();
        axes = new AnalysisAxisAdapter[axisList.length];
        for (int i = 0; i < axisList.length; i++) {
            axes[i] = new AnalysisAxisAdapter(axisList[i]);
        }
        MeasureValuesGroup[] groups = descriptor == null ? new MeasureValuesGroup[0] : descriptor.getValueGroupList();
        valueGroups = new MeasureValuesGroupAdapter[groups.length];
        for (int i = 0; i < groups.length; i++) {
            valueGroups[i] = new MeasureValuesGroupAdapter(groups[i]);
        }
    }

    public AnalysisAxisAdapter[] getAxisList() {
        return axes.clone();
    }

    public MeasureValuesGroupAdapter[] getValueGroupList() {
        return valueGroups.clone();
    }

    /**
     * @return the count of the dataset's axes: 1 for a list of values, 2 for a matrix
     */
    public int getCardinality() {
        return axes.length;
    }
}
