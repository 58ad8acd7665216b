package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition that uses the groups of the report.
 */
public class GroupValueGridDefinition extends StandardValueGridDefinition
{
    private int containingGroupLevel;
    private int lowerGroupLevel;
    private int nDataDimensions;
    private int upperGroupLevel;

    GroupValueGridDefinition(ReportDefinition reportdefinition)
    {
    }

    void addSummaryField(SummaryFieldDefinition summaryFieldDefinition)
    {
        // TODO: behaviour
    }

    public int getContainingGroupLevel()
    {
        return this.containingGroupLevel;
    }

    public int getLowerGroupLevel()
    {
        return this.lowerGroupLevel;
    }

    public int getNDataDimensions()
    {
        return this.nDataDimensions;
    }

    public int getUpperGroupLevel()
    {
        return this.upperGroupLevel;
    }
}
