package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

public class InsertTextObjectCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, Section section, TwipRect rect, Object name)
    {
        // TODO: behaviour
        return null;
    }
}
