package com.dranetor.reports.reportdefinition;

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
}
