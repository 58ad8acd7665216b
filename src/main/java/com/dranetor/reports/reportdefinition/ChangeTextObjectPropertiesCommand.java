package com.dranetor.reports.reportdefinition;

public class ChangeTextObjectPropertiesCommand extends ReportCommand
{
    ChangeTextObjectPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeTextObjectPropertiesCommand CreateCommand(ReportDocument requestDocument, TextObject jrcTextObj, boolean flag, boolean flag2, int index, boolean flag3)
    {
        return new ChangeTextObjectPropertiesCommand(requestDocument, requestDocument, jrcTextObj, flag, flag2, index, flag3);
    }
}
