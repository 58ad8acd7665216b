package com.torvevia.reports.sdk;

import com.dranetor.reports.reportdefinition.ReportDocument;
import java.io.InputStream;
import java.util.Locale;

public class JRCReportLoader
{
    public ReportDocument getReport(String name, String name2, Locale locale, Locale locale2, int value) { return null; }
    public ReportDocument getReport(InputStream inputStream, String name, Locale locale, Locale locale2, int value) { return null; }
    public ReportDocument getReport(String name, String name2, Locale locale, Locale locale2, int value, boolean flag) { return null; }
}
