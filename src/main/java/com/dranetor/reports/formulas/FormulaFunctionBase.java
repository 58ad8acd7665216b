package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * Base of the formula functions, with the helpers that the simplifier uses to call them.
 */
public abstract class FormulaFunctionBase implements FormulaFunction
{
    boolean fieldValue;
    boolean variableValue;
    String identifier;

    public FormulaFunctionBase(String text, String text2, FormulaFunctionArgumentDefinition[] formulaFunctionArgumentDefinitionArray)
    {
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] unused1, FormulaEnvironment unused2)
    {
        // TODO: behaviour
        return false;
    }

    public static boolean allowNullArguments(FormulaFunction function)
    {
        // TODO: behaviour
        return false;
    }

    public boolean allowNullArguments()
    {
        // TODO: behaviour
        return false;
    }

    public static boolean isFieldValue(FormulaFunction formulaFunction)
    {
        // TODO: behaviour
        return false;
    }

    public boolean isFieldValue()
    {
        return this.fieldValue;
    }

    public static boolean isVariableValue(FormulaFunction formulaFunction)
    {
        // TODO: behaviour
        return false;
    }

    public boolean isVariableValue()
    {
        return this.variableValue;
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public static FormulaValue evaluate(FormulaFunction function, FormulaValueReference[] references, FormulaEnvironment environment)
    {
        // TODO: behaviour
        return null;
    }


}
