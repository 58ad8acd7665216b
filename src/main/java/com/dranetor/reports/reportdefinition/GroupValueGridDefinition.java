/*
 * Describes a value grid built over the report's groups. It holds containing, lower and upper
 * group levels and a count of data dimensions, which the getters read. Summary fields are appended
 * to the inherited list in the order they are added.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition that uses the groups of the report.
 */
public class GroupValueGridDefinition extends StandardValueGridDefinition
{
    int containingGroupLevel;
    int lowerGroupLevel;
    int nDataDimensions;
    int upperGroupLevel;

    /**
     * Sets the inherited grid type to group, so this grid is marked as a group grid rather than
     * another kind of value grid.
     */
    GroupValueGridDefinition(ReportDefinition reportDefinition)
    {
        this.gridType = ValueGridType.group;
    }

    public void addSummaryField(SummaryFieldDefinition summaryFieldDefinition)
    {
        this.summaryFieldList.add(summaryFieldDefinition);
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
