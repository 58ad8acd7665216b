package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.DateTimeValue;

public class SetReportDateCommand extends ReportCommand
{
    public static ReportCommand createCommand(Object document, DateTimeValue printDateTime, boolean lockPrintDateTime)
    {
        // TODO: behaviour
        return null;
    }
}
