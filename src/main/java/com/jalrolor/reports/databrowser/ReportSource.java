package com.jalrolor.reports.databrowser;

/**
 * The parameter values a report's data comes from.
 */
public abstract class ReportSource extends ReportParameterSet {
}
