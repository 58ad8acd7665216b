package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.dataexchange.definition.MeasureValuesGroup;

/**
 * The adapters of the measures of a value group, in the order of the group.
 */
public class MeasureValuesGroupAdapter {

    private final DataContainerAdapter[] measureValues;

    MeasureValuesGroupAdapter(MeasureValuesGroup group) {
        MeasureValues[] values = group.getMeasureValuesList();
        measureValues = new DataContainerAdapter[values.length];
        for (int i = 0; i < values.length; i++) {
            measureValues[i] = new DataContainerAdapter(values[i].getId());
        }
    }

    public DataContainerAdapter[] getMeasureValuesList() {
        return measureValues.clone();
    }
}
