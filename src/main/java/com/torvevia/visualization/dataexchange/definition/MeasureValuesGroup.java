package com.torvevia.visualization.dataexchange.definition;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class MeasureValuesGroup extends DataContainer {

    private String groupName;

    public void addMeasureValues(MeasureValues measureValues) {}

    public int getMeasureValuesIndex(MeasureValues measureValues) { return 0; }

    public MeasureValues[] getMeasureValuesList() { return null; }

    public void setGroupName(String text) {
        this.groupName = text;
    }
}
