package com.dranetor.reports.reportdefinition;

public class SetStoredXMLExportFormatsCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument requestDocument, XsltInfo xsltInfo)
    {
        // TODO: behaviour
        return null;
    }
}
