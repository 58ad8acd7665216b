package com.jalrolor.reports.commands;

/**
 * The context a formula field is made in.
 */
public interface FormulaContext extends ReportContext2
{
}
