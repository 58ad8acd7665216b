/*
 * Describes a value grid of cross-tab type: the constructor fixes the inherited grid type to
 * crossTab, and the fields hold the owning cross-tab, its orientation and the summary field both
 * as a definition and as a numeric ID. Orientation and group selection can be changed through
 * setters. The remaining fields have package access and no setters, so only code in this package
 * assigns them.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition with its own row and column groups.
 */
public class CrossTabValueGridDefinition extends StandardValueGridDefinition
{
    CrossTabObject crossTab;
    ValueGridOrientation orientation;
    FieldDefinition summaryField;
    int summaryFieldID;
    boolean groupSelected;

    CrossTabValueGridDefinition(ReportDefinition reportDefinition)
    {
        this.gridType = ValueGridType.crossTab;
    }

    public CrossTabObject getCrossTab()
    {
        return this.crossTab;
    }

    public ValueGridOrientation getOrientation()
    {
        return this.orientation;
    }

    public FieldDefinition getSummaryField()
    {
        return this.summaryField;
    }

    public int getSummaryFieldID()
    {
        return this.summaryFieldID;
    }

    public boolean isGroupSelected()
    {
        return this.groupSelected;
    }

    public void setGroupSelected(boolean groupSelected)
    {
        this.groupSelected = groupSelected;
    }

    public void setOrientation(ValueGridOrientation valueGridOrientation)
    {
        this.orientation = valueGridOrientation;
    }

}
