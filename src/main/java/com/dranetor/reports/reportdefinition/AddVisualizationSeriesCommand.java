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
     * The chart's grid takes a series on the field, after those it has, sorted ascending until its
     * options are changed (ChangeVisualizationGroupCommand); the number given is the v12 group's
     * (-1 where it has none), as for a group.
     */
    protected void apply()
    {
        VisualizationObject chart = (VisualizationObject) this.arguments.get(0);
        chart.getGridDefinition().addGroupOptions((FieldDefinition) this.arguments.get(1), SortDirection.ascendingOrder, true, chart.getReportDefinition());
    }
}
