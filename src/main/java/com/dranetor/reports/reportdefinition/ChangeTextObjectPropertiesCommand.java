package com.dranetor.reports.reportdefinition;

public class ChangeTextObjectPropertiesCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, boolean flag, boolean flag2, int index, boolean flag3)
    {
        // TODO: behaviour
        return null;
    }
}
