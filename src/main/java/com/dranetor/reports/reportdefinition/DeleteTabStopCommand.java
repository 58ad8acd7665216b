package com.dranetor.reports.reportdefinition;

public class DeleteTabStopCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, int iOfPara, int index, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
