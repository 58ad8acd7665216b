package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;
import java.awt.Color;

public class GridGroup
{
    private FieldObject fieldLabel;
    private int fieldLabelHeight;
    private int fieldLabelWidth;
    private int gridHorizontalGap;
    private int gridVerticalGap;
    private GridGroupCondition groupCondition;
    private int horizontalGap;
    private TwipSize size;
    private TextObject textLabel;
    private int textLabelHeight;
    private int textLabelWidth;
    private int verticalGap;
    private boolean column;
    private boolean row;

    public FieldObject getFieldLabel()
    {
        return this.fieldLabel;
    }

    public int getFieldLabelHeight()
    {
        return this.fieldLabelHeight;
    }

    public int getFieldLabelWidth()
    {
        return this.fieldLabelWidth;
    }

    public int getGridHorizontalGap()
    {
        return this.gridHorizontalGap;
    }

    public int getGridVerticalGap()
    {
        return this.gridVerticalGap;
    }

    public GridGroupCondition getGroupCondition()
    {
        return this.groupCondition;
    }

    public int getHorizontalGap()
    {
        return this.horizontalGap;
    }

    public TwipSize getSize()
    {
        return this.size;
    }

    public TextObject getTextLabel()
    {
        return this.textLabel;
    }

    public int getTextLabelHeight()
    {
        return this.textLabelHeight;
    }

    public int getTextLabelWidth()
    {
        return this.textLabelWidth;
    }

    public int getVerticalGap()
    {
        return this.verticalGap;
    }

    public boolean hasTextLabel(int index)
    {
        // TODO: behaviour
        return false;
    }

    public boolean isColumn()
    {
        return this.column;
    }

    public boolean isRow()
    {
        return this.row;
    }

    private Color backColour;

    public Color getBackColour()
    {
        return this.backColour;
    }
}
