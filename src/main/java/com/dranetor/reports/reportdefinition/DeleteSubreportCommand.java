package com.dranetor.reports.reportdefinition;

public class DeleteSubreportCommand extends ReportCommand
{
    DeleteSubreportCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static DeleteSubreportCommand CreateCommand(ReportDocument newSubreportDocument, ReportDocument reportDocument, boolean flag)
    {
        return new DeleteSubreportCommand(newSubreportDocument, newSubreportDocument, reportDocument, flag);
    }
}
