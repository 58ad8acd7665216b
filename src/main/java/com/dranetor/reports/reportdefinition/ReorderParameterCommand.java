package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ReorderParameterCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, List newOrderedFields)
    {
        // TODO: behaviour
        return null;
    }
}
