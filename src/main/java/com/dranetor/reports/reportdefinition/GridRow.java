package com.dranetor.reports.reportdefinition;

/**
 * A row of a grid object.
 */
public class GridRow
{
    String fieldLabel;
    int fieldLabelWidth;
    GridGroupCondition groupCondition;
    int textLabelWidth;

    public String getFieldLabel()
    {
        return this.fieldLabel;
    }

    public int getFieldLabelWidth()
    {
        return this.fieldLabelWidth;
    }

    public GridGroupCondition getGroupCondition()
    {
        return this.groupCondition;
    }

    public int getTextLabelWidth()
    {
        return this.textLabelWidth;
    }

    public boolean hasTextLabel(int index)
    {
        // TODO: behaviour
        return false;
    }
}
