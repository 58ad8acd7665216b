package com.dranetor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * The keywords and reserved names of the formula language.
 */
public class Parser
{
    public static FormulaLanguageObject[] getKeywordFormulaLanguageObjects(Syntax syntax)
    {
        // TODO: behaviour
        return null;
    }

    public static boolean isReservedName(String lowerName, Syntax syntax)
    {
        // TODO: behaviour
        return false;
    }
}
