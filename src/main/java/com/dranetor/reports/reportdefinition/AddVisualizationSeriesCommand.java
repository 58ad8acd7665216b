package com.dranetor.reports.reportdefinition;

public class AddVisualizationSeriesCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, FieldDefinition group, int sortOrder)
    {
        // TODO: behaviour
        return null;
    }
}
