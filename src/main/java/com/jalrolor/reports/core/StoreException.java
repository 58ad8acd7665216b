package com.jalrolor.reports.core;

/**
 * A failure to store a report object; one of the report exceptions, unchecked as they are.
 */
public class StoreException extends ReportSource {
}
