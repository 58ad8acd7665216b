/*
 * Holds a printer and, when applied, sets it on the document's report definition.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Printer;

/**
 * Gives the report another printer.
 */
public class ChangePrinterCommand extends ReportCommand
{
    final Printer printer;

    ChangePrinterCommand(ReportDocument document, Printer printer)
    {
        super(document, printer);
        this.printer = printer;
    }

    public static ReportCommand createCommand(ReportDocument doc, Printer printer)
    {
        return new ChangePrinterCommand(doc, printer);
    }

    /**
     * The document's report definition is cast to ReportDefinition, so any other implementation
     * throws ClassCastException here.
     */
    protected void apply()
    {
        ((ReportDefinition) this.document.getReportDefinition()).setPrinter(this.printer, true);
    }
}
