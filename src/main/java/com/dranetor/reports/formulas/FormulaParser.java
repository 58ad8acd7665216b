package com.dranetor.reports.formulas;

import java.util.Locale;

/**
 * Parses formula text into an expression tree.
 */
public class FormulaParser
{
    static Locale formulaLanguageLocale;
}
