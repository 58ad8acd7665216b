package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

import java.awt.Color;

/**
 * One highlighting rule of a chart: values of the field that meet the range condition between the
 * two endpoints are drawn in the colour; the index is the summary's place when the field is a
 * summary.
 */
public class ChartHighlight
{
    private final FormulaField3 field;
    private final HighlightRangeCondition condition;
    private final CrystalValue leftEndpoint;
    private final CrystalValue rightEndpoint;
    private final Color colour;
    private final boolean v10Compatible;
    private final int summaryIndex;

    public ChartHighlight(FormulaField3 field, HighlightRangeCondition condition, CrystalValue leftEndpoint,
                          CrystalValue rightEndpoint, Color colour, boolean v10Compatible, int summaryIndex)
    {
        this.field = field;
        this.condition = condition;
        this.leftEndpoint = leftEndpoint;
        this.rightEndpoint = rightEndpoint;
        this.colour = colour;
        this.v10Compatible = v10Compatible;
        this.summaryIndex = summaryIndex;
    }
}
