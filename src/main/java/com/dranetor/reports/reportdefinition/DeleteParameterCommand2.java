package com.dranetor.reports.reportdefinition;

public class DeleteParameterCommand2 extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, String parameterName, boolean flag)
    {
        // TODO: behaviour
        return null;
    }
}
