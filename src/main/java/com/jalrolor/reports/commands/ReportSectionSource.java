package com.jalrolor.reports.commands;

/**
 * An element of a report element source (ReportElementSource.getElement): a section host of the
 * report (ReportSectionHost is one).
 */
public interface ReportSectionSource
{
}
