package com.dranetor.reports.reportdefinition;

public class InsertSectionCommand extends ReportCommand
{
    InsertSectionCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertSectionCommand CreateCommand(ReportDocument doc, Area area, int index)
    {
        return new InsertSectionCommand(doc, doc, area, index);
    }
}
