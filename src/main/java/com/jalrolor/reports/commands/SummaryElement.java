/*
 * A summary element as a formula field, adding no members of its own.
 */
package com.jalrolor.reports.commands;

public class SummaryElement extends FormulaField3
{
}
