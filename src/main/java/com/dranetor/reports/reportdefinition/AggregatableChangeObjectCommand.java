package com.dranetor.reports.reportdefinition;

/**
 * A command that changes an object and can be merged with the following change of the same object.
 */
public class AggregatableChangeObjectCommand extends ReportCommand
{
    AggregatableChangeObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }
}
