package com.dranetor.reports.reportdefinition;

public class ClearParagraphTextCommand extends ReportCommand
{
    ClearParagraphTextCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ClearParagraphTextCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObject, int paraIndex, boolean flag)
    {
        return new ClearParagraphTextCommand(requestDocument, requestDocument, jrcTextObject, paraIndex, flag);
    }
}
