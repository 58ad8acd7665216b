package com.dranetor.reports.reportdefinition;

public class DeleteParameterCommand2 extends ReportCommand
{
    DeleteParameterCommand2(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static DeleteParameterCommand2 CreateCommand(ReportDocument requestDocument, String parameterName, boolean flag)
    {
        return new DeleteParameterCommand2(requestDocument, requestDocument, parameterName, flag);
    }
}
