package com.dranetor.reports.reportdefinition;

public class AddVisualizationSummaryCommand extends ReportCommand
{
    AddVisualizationSummaryCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static AddVisualizationSummaryCommand CreateCommand(VisualizationObject visualizationObject, SummaryFieldDefinition summaryFieldDefinition, String text)
    {
        return new AddVisualizationSummaryCommand(null, visualizationObject, summaryFieldDefinition, text);
    }

    public static AddVisualizationSummaryCommand CreateCommand(VisualizationObject in_crtVisuObj, FieldDefinition fieldDefinition, String feedDefId, boolean flag)
    {
        return new AddVisualizationSummaryCommand(null, in_crtVisuObj, fieldDefinition, feedDefId, flag);
    }
}
