package com.dranetor.reports.reportdefinition;

import java.util.Set;

public class SetReportPartBookmarkCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, Set reportPartBookmarks)
    {
        // TODO: behaviour
        return null;
    }
}
