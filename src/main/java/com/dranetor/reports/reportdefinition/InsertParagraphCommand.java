package com.dranetor.reports.reportdefinition;

public class InsertParagraphCommand extends ReportCommand
{
    InsertParagraphCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static InsertParagraphCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, ParagraphFormat newParaFormat, int index, boolean flag)
    {
        return new InsertParagraphCommand(requestDocument, requestDocument, jrcTextObj, newParaFormat, index, flag);
    }
}
