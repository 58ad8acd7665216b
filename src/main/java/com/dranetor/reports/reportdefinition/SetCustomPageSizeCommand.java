package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;

public class SetCustomPageSizeCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument doc, TwipSize customSize, int dmPageSize)
    {
        // TODO: behaviour
        return null;
    }
}
