package com.torvevia.priterio.viewer.core;

import com.torvevia.priterio.printer.bean.Printer;

public class ReportDocument
{
    public static ReportDocument getReportDocument(Printer printer, Printer printer2, ReportChannel reportChannel) { return null; }
}
