package com.dranetor.reports.reportdefinition;

public class ChangeParagraphFormatCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iPara, ParagraphFormat newParaFormat, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
