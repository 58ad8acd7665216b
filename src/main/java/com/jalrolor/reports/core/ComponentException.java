package com.jalrolor.reports.core;

/**
 * A report object whose parts cannot be read or kept; one of the report exceptions, unchecked as
 * they are.
 */
public class ComponentException extends ReportSource {
}
