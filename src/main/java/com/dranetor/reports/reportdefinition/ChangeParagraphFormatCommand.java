package com.dranetor.reports.reportdefinition;

public class ChangeParagraphFormatCommand extends ReportCommand
{
    ChangeParagraphFormatCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeParagraphFormatCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iPara, ParagraphFormat newParaFormat, boolean flag)
    {
        return new ChangeParagraphFormatCommand(requestDocument, requestDocument, jrcTextObj, iPara, newParaFormat, flag);
    }
}
