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
        // A function is known by its identifier; the function manager offers every function in both
        // syntaxes, and shows it in both.
        FormulaLanguageFunctionObjectWrapper wrapper = new FormulaLanguageFunctionObjectWrapper();
        wrapper.name = formulaFunctionDefinition.getIdentifier();
        wrapper.syntaxes = java.util.Arrays.asList(FormulaInfo.Syntax.values());
        wrapper.visibleSyntaxes = wrapper.syntaxes;
        return wrapper;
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
