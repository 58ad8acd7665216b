package com.jalrolor.reports.F;


/**
 * The version 12 report definition under the engine's name: the converters hand
 * ReportDocument2.getReportDefinition() (a commands.ReportDocument4, which implements this)
 * where a qD is declared. Its document, ZA, is a stand-in that holds only what the callers use.
 */
public interface qD {
    default com.jalrolor.reports.F.ZA ঈ() {
        return new com.jalrolor.reports.F.ZA();
    }
}
