package com.dranetor.reports.reportdefinition;

public class DeleteParagraphCommand extends ReportCommand
{
    DeleteParagraphCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static DeleteParagraphCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int indexToDel, boolean flag)
    {
        return new DeleteParagraphCommand(requestDocument, requestDocument, jrcTextObj, indexToDel, flag);
    }
}
