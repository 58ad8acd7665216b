package com.dranetor.reports.reportdefinition;

public class AddVisualizationSummaryCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(VisualizationObject visualizationObject, SummaryFieldDefinition summaryFieldDefinition, String text)
    {
        // TODO: behaviour
        return null;
    }

    public static ReportCommand CreateCommand(VisualizationObject in_crtVisuObj, FieldDefinition fieldDefinition, String feedDefId, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
