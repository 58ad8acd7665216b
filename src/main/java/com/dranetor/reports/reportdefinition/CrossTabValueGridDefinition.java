package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition with its own row and column groups.
 */
public class CrossTabValueGridDefinition extends StandardValueGridDefinition
{
    private CrossTabObject crossTab;
    private ValueGridOrientation orientation;
    private FieldDefinition summaryField;
    private int summaryFieldID;
    private boolean groupSelected;

    CrossTabValueGridDefinition(ReportDefinition reportdefinition)
    {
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

    void setGroupSelected(boolean groupSelected)
    {
        this.groupSelected = groupSelected;
    }

    void setOrientation(ValueGridOrientation valuegridorientation)
    {
        this.orientation = valuegridorientation;
    }
}
