package com.dranetor.reports.formulas;

import java.util.List;

/**
 * A formula language object that describes a function.
 */
public interface FormulaLanguageFunctionObject extends FormulaLanguageObject
{
    String getName();

    List<FormulaInfo.Syntax> getSyntaxes();

    List<FormulaInfo.Syntax> getVisibleSyntaxes();
}
