package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;

/**
 * A column of a grid object.
 */
public class GridColumn
{
    private String fieldLabel;
    private int fieldLabelHeight;
    private GridGroupCondition groupCondition;
    private int textLabelHeight;

    public String getFieldLabel()
    {
        return this.fieldLabel;
    }

    public int getFieldLabelHeight()
    {
        return this.fieldLabelHeight;
    }

    public GridGroupCondition getGroupCondition()
    {
        return this.groupCondition;
    }

    public int getTextLabelHeight()
    {
        return this.textLabelHeight;
    }

    public boolean hasTextLabel(int index)
    {
        // TODO: behaviour
        return false;
    }

    private TwipSize size;

    public TwipSize getSize()
    {
        return this.size;
    }
}
