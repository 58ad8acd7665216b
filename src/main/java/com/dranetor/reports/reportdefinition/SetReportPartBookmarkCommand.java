package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class SetReportPartBookmarkCommand extends ReportCommand
{
    SetReportPartBookmarkCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetReportPartBookmarkCommand CreateCommand(ReportDocument requestDocument, Set reportPartBookmarks)
    {
        return new SetReportPartBookmarkCommand(requestDocument, requestDocument, reportPartBookmarks);
    }
}
