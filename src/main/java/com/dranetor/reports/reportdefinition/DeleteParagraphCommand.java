package com.dranetor.reports.reportdefinition;

public class DeleteParagraphCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int indexToDel, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
