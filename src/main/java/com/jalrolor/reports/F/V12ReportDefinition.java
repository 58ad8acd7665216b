package com.jalrolor.reports.F;


/**
 * The version 12 report definition: the converters hand ReportDocument2.getReportDefinition() (a
 * commands.ReportDocument4, which implements this) where a V12ReportDefinition is declared. Its
 * document, a V12ReportDocument, is the definition's ReportDocument2.
 */
public interface V12ReportDefinition {
    com.jalrolor.reports.commands.ReportDocument2 getDocument();
}
