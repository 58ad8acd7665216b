package com.dranetor.reports.formulas;

/**
 * Chooses which functions a list of formula language functions shows.
 */
public class FormulaLanguageFunctionFilter
{
    String name;
    FormulaInfo.Syntax syntax;
    FormulaInfo.Syntax visibleSyntax;
}
