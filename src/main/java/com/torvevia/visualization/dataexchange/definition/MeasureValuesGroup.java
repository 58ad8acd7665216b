package com.torvevia.visualization.dataexchange.definition;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures whose values the visualization engine shows together.
 */
public class MeasureValuesGroup {

    private final List<MeasureValues> measureValues = new ArrayList<MeasureValues>();

    private String groupName;

    public void addMeasureValues(MeasureValues values) {
        measureValues.add(values);
    }

    /**
     * @return the position of the measure in the group, or -1
     */
    public int getMeasureValuesIndex(MeasureValues values) {
        return measureValues.indexOf(values);
    }

    public MeasureValues[] getMeasureValuesList() {
        return measureValues.toArray(new MeasureValues[0]);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
