/*
 * Holds one XsltInfo and, when applied, passes it unchanged to the document's report definition
 * through setXsltInfo.
 */
package com.dranetor.reports.reportdefinition;

/**
 * Gives the report the XML export formats that it stores.
 */
public class SetStoredXMLExportFormatsCommand extends ReportCommand
{
    final XsltInfo xsltInfo;

    SetStoredXMLExportFormatsCommand(ReportDocument document, XsltInfo xsltInfo)
    {
        super(document, xsltInfo);
        this.xsltInfo = xsltInfo;
    }

    public static SetStoredXMLExportFormatsCommand CreateCommand(ReportDocument requestDocument, XsltInfo xsltInfo)
    {
        return new SetStoredXMLExportFormatsCommand(requestDocument, xsltInfo);
    }

    protected void apply()
    {
        ((ReportDefinition) this.document.getReportDefinition()).setXsltInfo(this.xsltInfo);
    }
}
