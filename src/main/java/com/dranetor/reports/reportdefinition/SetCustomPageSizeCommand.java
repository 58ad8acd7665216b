package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipSize;

public class SetCustomPageSizeCommand extends ReportCommand
{
    SetCustomPageSizeCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetCustomPageSizeCommand CreateCommand(ReportDocument doc, TwipSize customSize, int dmPageSize)
    {
        return new SetCustomPageSizeCommand(doc, doc, customSize, dmPageSize);
    }
}
