/*
 * A formula field type that adds no members to FormulaField3.
 */
package com.jalrolor.reports.commands;

public class SummaryFormula extends FormulaField3
{
}
