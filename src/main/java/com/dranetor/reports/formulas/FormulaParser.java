package com.dranetor.reports.formulas;

import java.util.Locale;

/**
 * Parses formula text into an expression tree.
 */
public class FormulaParser
{
    /**
     * The locale whose case rules the names of the formula language (functions, variables) follow.
     */
    static final Locale formulaLanguageLocale = Locale.ENGLISH;
}
