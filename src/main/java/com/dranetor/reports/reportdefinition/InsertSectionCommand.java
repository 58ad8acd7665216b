package com.dranetor.reports.reportdefinition;

public class InsertSectionCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument doc, Area area, int index)
    {
        // TODO: behaviour
        return null;
    }
}
