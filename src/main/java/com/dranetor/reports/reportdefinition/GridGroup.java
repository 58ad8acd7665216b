/*
 * Describes one row or column group of a grid: its field and text labels with their sizes, the
 * gaps around it, its size, its background colour and the condition that forms its instances. A
 * subclass's constructor sets either the column flag or the row flag. The fields have package
 * access and are read through getters. getConditionField reaches through the group condition, so
 * the condition must be set before it can give a field.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.OperandField;
import com.priterio.reportformulacomponent.RFCGridGroup;

import com.dranetor.reports.common.TwipSize;
import java.awt.Color;

public class GridGroup implements RFCGridGroup
{
    /**
     * Position of the group among the grid's groups; it has package access and no setter.
     */
    int groupIndex;

    /**
     * The field whose values make the instances of the group.
     */
    public OperandField getConditionField()
    {
        // A group with no condition gives null instead of throwing.
        return this.groupCondition == null ? null : this.groupCondition.getConditionField();
    }

    public int getGroupIndex()
    {
        return this.groupIndex;
    }

    FieldObject fieldLabel;
    int fieldLabelHeight;
    int fieldLabelWidth;
    int gridHorizontalGap;
    int gridVerticalGap;
    GridGroupCondition groupCondition;
    int horizontalGap;
    TwipSize size;
    TextObject textLabel;
    int textLabelHeight;
    int textLabelWidth;
    int verticalGap;
    /**
     * GridColumn's constructor sets column and GridRow's sets row, so a plain GridGroup has both
     * false.
     */
    boolean column;
    boolean row;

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

    /**
     * True where the group shows a text label.
     */
    public boolean hasTextLabel(int index)
    {
        return this.textLabel != null;
    }

    public boolean isColumn()
    {
        return this.column;
    }

    public boolean isRow()
    {
        return this.row;
    }

    Color backColour;

    public Color getBackColour()
    {
        return this.backColour;
    }
}
