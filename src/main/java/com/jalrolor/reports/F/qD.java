package com.jalrolor.reports.F;


/**
 * The version 12 report definition under the engine's name: the converters hand
 * ReportDocument2.getReportDefinition() (a commands.ReportDocument4, which implements this)
 * where a qD is declared. Its document, ZA, is the definition's ReportDocument2.
 */
public interface qD {
    com.jalrolor.reports.commands.ReportDocument2 getDocument();
}
