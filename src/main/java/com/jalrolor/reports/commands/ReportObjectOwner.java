package com.jalrolor.reports.commands;

/**
 * What owns the report objects it reads: a section, or a grid object for the objects inside it.
 */
public interface ReportObjectOwner
{
}
