package com.dranetor.reports.reportdefinition;

public class ClearObjectCommand extends ReportCommand
{
    ClearObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ClearObjectCommand CreateCommand(ReportDocument doc, VisualizationObject visualizationObject)
    {
        return new ClearObjectCommand(doc, doc, visualizationObject);
    }
}
