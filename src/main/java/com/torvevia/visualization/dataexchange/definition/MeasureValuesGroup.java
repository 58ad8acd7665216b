package com.torvevia.visualization.dataexchange.definition;

public class MeasureValuesGroup extends DataContainer {

    public void addMeasureValues(MeasureValues measureValues) {} // TODO(stmt)

    public int getMeasureValuesIndex(MeasureValues measureValues) { return 0; } // TODO(decl)

    public MeasureValues[] getMeasureValuesList() { return null; } // TODO(decl)

    public void setGroupName(String text) {} // TODO(stmt)
}
