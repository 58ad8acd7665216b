package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.TwipRect;

public class InsertTextObjectCommand extends ReportCommand
{
    InsertTextObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertTextObjectCommand CreateCommand(ReportDocument requestDocument, Section section, TwipRect rect, Object name)
    {
        return new InsertTextObjectCommand(requestDocument, requestDocument, section, rect, name);
    }
}
