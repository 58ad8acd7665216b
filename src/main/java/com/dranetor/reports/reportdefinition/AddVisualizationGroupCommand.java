package com.dranetor.reports.reportdefinition;

public class AddVisualizationGroupCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject in_vobj, FieldDefinition groupField, int index, String grpChartFeedDefID)
    {
        // TODO: behaviour
        return null;
    }
}
