package com.jalrolor.reports.commands;

/**
 * The context a formula field is made in; formulas reach the report's cross-tabs through it.
 */
public interface FormulaContext
{
    CrossTabCollection getCrossTabs();
}
