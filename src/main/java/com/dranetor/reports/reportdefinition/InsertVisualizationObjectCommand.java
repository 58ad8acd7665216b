package com.dranetor.reports.reportdefinition;

public class InsertVisualizationObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument doc, Section destSection, Object value, String name, Object description, ValueGridType gridType)
    {
        // TODO: behaviour
        return null;
    }
}
