package com.jalrolor.reports.commands;

/**
 * The report definition under the name some callers use; ReportDocument4 holds all of it.
 */
public class ReportDefinition extends ReportDocument4
{
    public ReportDefinition(ReportDocument2 document)
    {
        super(document);
    }
}
