package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.SortDirection;

public class AddVisualizationSeriesCommand extends ReportCommand
{
    AddVisualizationSeriesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static AddVisualizationSeriesCommand CreateCommand(VisualizationObject visualizationObject, FieldDefinition group, int sortOrder)
    {
        return new AddVisualizationSeriesCommand(null, visualizationObject, group, sortOrder);
    }

    /**
     * The chart's grid takes a series on the field, after those it has, sorted in the direction
     * of the code.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        chart.getGridDefinition().addGroupOptions((FieldDefinition) this.arguments.get(1), SortDirection.fromInt((Integer) this.arguments.get(2)), true, chart.getReportDefinition());
    }
}
