package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

/**
 * Makes a group chart show the report's groups below the given level, as many as its dimensions.
 * Undo puts the chart's data back as it was before, as the base does.
 */
public class ChangeChartDimensionsCommand extends ReportCommand4
{
    private final int level;
    private final int dimensions;

    private ChangeChartDimensionsCommand(ChartGroupContext chartGroupContext, int level, int dimensions)
    {
        super(chartGroupContext.getReport().getDocument(), "ChangeChartDimensionsCommand", chartGroupContext);
        this.level = level;
        this.dimensions = dimensions;
    }

    public static ChangeChartDimensionsCommand create(ChartGroupContext chartGroupContext, int value, int value2)
    {
        return new ChangeChartDimensionsCommand(chartGroupContext, value, value2);
    }

    @Override
    protected void applyChanges() throws ReportSource
    {
        ((SummarySection) ((ChartGroupContext) getTarget()).getSectionObject()).setDimensions(this.level, this.dimensions);
    }
}
