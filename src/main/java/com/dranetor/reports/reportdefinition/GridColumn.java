package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;

/**
 * A column of a grid object.
 */
public class GridColumn
{
    String fieldLabel;
    int fieldLabelHeight;
    GridGroupCondition groupCondition;
    int textLabelHeight;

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

    TwipSize size;

    public TwipSize getSize()
    {
        return this.size;
    }
}
