package com.dranetor.reports.formulas;

import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * The keywords and reserved names of the formula language.
 * <p>
 * Plain stand-in: the formula parser, which knows the language's keywords, is not part of this
 * tree; no keyword is offered and no name is reserved.
 */
public class Parser
{
    public static FormulaLanguageObject[] getKeywordFormulaLanguageObjects(Syntax syntax)
    {
        return new FormulaLanguageObject[0];
    }

    public static boolean isReservedName(String lowerName, Syntax syntax)
    {
        return false;
    }
}
