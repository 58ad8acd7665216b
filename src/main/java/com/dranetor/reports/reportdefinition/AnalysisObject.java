package com.dranetor.reports.reportdefinition;

/**
 * A report object that summarizes data in a value grid: a cross-tab or a chart.
 */
public abstract class AnalysisObject extends ReportObject
{
    int containingGroupLevel;
    GridObjectDefinition definition;
    ValueGridDefinition gridDefinition;

    public int getContainingGroupLevel()
    {
        return this.containingGroupLevel;
    }

    public GridObjectDefinition getDefinition()
    {
        return this.definition;
    }

    public ValueGridDefinition getGridDefinition()
    {
        return this.gridDefinition;
    }
}
