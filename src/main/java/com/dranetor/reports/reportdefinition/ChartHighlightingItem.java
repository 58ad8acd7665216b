package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import java.awt.Color;

public class ChartHighlightingItem
{
    public enum HighlightingRangeCondition
    {
        ;
    }

    private Color chartColor;
    private FieldDefinition fieldSupplyingValueDefinition;
    private CrystalValue leftEndpoint;
    private ChartHighlightingItem.HighlightingRangeCondition rangeCondition;
    private CrystalValue rightEndpoint;
    private boolean v10Compatible;

    public Color getChartColor()
    {
        return this.chartColor;
    }

    public FieldDefinition getFieldSupplyingValueDefinition()
    {
        return this.fieldSupplyingValueDefinition;
    }

    public CrystalValue getLeftEndpoint()
    {
        return this.leftEndpoint;
    }

    public ChartHighlightingItem.HighlightingRangeCondition getRangeCondition()
    {
        return this.rangeCondition;
    }

    public CrystalValue getRightEndpoint()
    {
        return this.rightEndpoint;
    }

    public boolean isV10Compatible()
    {
        return this.v10Compatible;
    }

    public ChartHighlightingItem(FieldDefinition fieldDef, HighlightingRangeCondition highlightingRangeCondition, CrystalValue crystalValue, CrystalValue crystalValue2, Color color, int highlightIdx, boolean flag)
    {
    }

    public Color getChartColorByFieldValue(FieldDefinition fieldDef, CrystalValue value)
    {
        // TODO: behaviour
        return null;
    }
}
