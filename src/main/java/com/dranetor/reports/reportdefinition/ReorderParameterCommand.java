package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ReorderParameterCommand extends ReportCommand
{
    ReorderParameterCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ReorderParameterCommand CreateCommand(ReportDocument requestDocument, List newOrderedFields)
    {
        return new ReorderParameterCommand(requestDocument, requestDocument, newOrderedFields);
    }
}
