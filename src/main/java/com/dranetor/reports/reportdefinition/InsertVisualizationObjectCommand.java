package com.dranetor.reports.reportdefinition;

public class InsertVisualizationObjectCommand extends ReportCommand
{
    InsertVisualizationObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertVisualizationObjectCommand CreateCommand(ReportDocument doc, Section destSection, Object value, String name, Object description, ValueGridType gridType)
    {
        return new InsertVisualizationObjectCommand(doc, doc, destSection, value, name, description, gridType);
    }
}
