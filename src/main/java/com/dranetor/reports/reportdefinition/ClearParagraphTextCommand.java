package com.dranetor.reports.reportdefinition;

public class ClearParagraphTextCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObject, int paraIndex, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
