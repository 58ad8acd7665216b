package com.dranetor.reports.formulas;

import java.util.List;

/**
 * Wraps a formula function definition as a formula language function object.
 */
public class FormulaLanguageFunctionObjectWrapper implements FormulaLanguageFunctionObject
{
    private String name;
    private List<FormulaInfo.Syntax> syntaxes;
    private List<FormulaInfo.Syntax> visibleSyntaxes;

    static FormulaLanguageFunctionObject getFormulaLanguageObjectForFunction(FormulaFunctionDefinition formulaFunctionDefinition)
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
