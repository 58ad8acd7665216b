package com.dranetor.reports.reportdefinition;

public class SetStoredXMLExportFormatsCommand extends ReportCommand
{
    SetStoredXMLExportFormatsCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetStoredXMLExportFormatsCommand CreateCommand(ReportDocument requestDocument, XsltInfo xsltInfo)
    {
        return new SetStoredXMLExportFormatsCommand(requestDocument, requestDocument, xsltInfo);
    }
}
