package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Printer;

public class ChangePrinterCommand extends ReportCommand
{
    public static ReportCommand createCommand(ReportDocument doc, Printer printer)
    {
        // TODO: behaviour
        return null;
    }
}
