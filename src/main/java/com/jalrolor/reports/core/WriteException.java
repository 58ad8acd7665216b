package com.jalrolor.reports.core;

/**
 * A failure to save or change a report object; one of the report exceptions, unchecked as they are.
 */
public class WriteException extends com.jalrolor.reports.core.ReportSource {
}
