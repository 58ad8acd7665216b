package com.dranetor.reports.reportdefinition;

public class DeleteTabStopCommand extends ReportCommand
{
    DeleteTabStopCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static DeleteTabStopCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, int index, boolean flag)
    {
        return new DeleteTabStopCommand(requestDocument, requestDocument, jrcTextObj, iOfPara, index, flag);
    }
}
