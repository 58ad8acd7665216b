package com.jalrolor.reports.core;

/**
 * A report document: the main report or one of its subreports.
 */
public interface ReportDocument {
}
