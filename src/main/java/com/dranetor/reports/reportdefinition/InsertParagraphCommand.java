package com.dranetor.reports.reportdefinition;

public class InsertParagraphCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, ParagraphFormat newParaFormat, int index, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
