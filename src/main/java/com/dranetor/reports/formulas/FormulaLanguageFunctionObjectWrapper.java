package com.dranetor.reports.formulas;

import java.util.List;

/**
 * Wraps a formula function definition as a formula language function object.
 */
public class FormulaLanguageFunctionObjectWrapper implements FormulaLanguageFunctionObject
{
    String name;
    List<FormulaInfo.Syntax> syntaxes;
    List<FormulaInfo.Syntax> visibleSyntaxes;

    public static FormulaLanguageFunctionObject getFormulaLanguageObjectForFunction(FormulaFunctionDefinition formulaFunctionDefinition)
    {
        // TODO: behaviour
        return null;
    }

    public String getName()
    {
        return this.name;
    }

    public List<FormulaInfo.Syntax> getSyntaxes()
    {
        return this.syntaxes;
    }

    public List<FormulaInfo.Syntax> getVisibleSyntaxes()
    {
        return this.visibleSyntaxes;
    }
}
