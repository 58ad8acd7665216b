package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;

/**
 * Base of the formula functions, with the helpers that the simplifier uses to call them.
 */
public abstract class FormulaFunctionBase implements FormulaFunction
{
    boolean fieldValue;
    boolean variableValue;
    final String name;
    final String identifier;
    protected final FormulaFunctionArgumentDefinition[] arguments;

    /**
     * name is the function as formulas write it, identifier the name it is looked up by.
     */
    public FormulaFunctionBase(String name, String identifier, FormulaFunctionArgumentDefinition[] formulaFunctionArgumentDefinitionArray)
    {
        this.name = name;
        this.identifier = identifier;
        this.arguments = formulaFunctionArgumentDefinitionArray;
    }

    public FormulaFunctionArgumentDefinition[] getArguments()
    {
        return this.arguments;
    }

    /**
     * A function without side effects may be evaluated while the formula is compiled, once its
     * arguments are known.
     */
    public boolean allowCompileTimeEvaluation(FormulaValueReference[] unused1, FormulaEnvironment unused2)
    {
        return true;
    }

    public static boolean allowCompileTimeEvaluation(FormulaFunction function, FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        return function instanceof FormulaFunctionBase
               && ((FormulaFunctionBase) function).allowCompileTimeEvaluation(arguments, environment);
    }

    public static boolean allowNullArguments(FormulaFunction function)
    {
        return function instanceof FormulaFunctionBase && ((FormulaFunctionBase) function).allowNullArguments();
    }

    public boolean allowNullArguments()
    {
        return false;
    }

    public static boolean isFieldValue(FormulaFunction formulaFunction)
    {
        return formulaFunction instanceof FormulaFunctionBase && ((FormulaFunctionBase) formulaFunction).isFieldValue();
    }

    public boolean isFieldValue()
    {
        return this.fieldValue;
    }

    public static boolean isVariableValue(FormulaFunction formulaFunction)
    {
        return formulaFunction instanceof FormulaFunctionBase && ((FormulaFunctionBase) formulaFunction).isVariableValue();
    }

    public boolean isVariableValue()
    {
        return this.variableValue;
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public static FormulaValue evaluate(FormulaFunction function, FormulaValueReference[] references, FormulaEnvironment environment) throws FormulaFunctionCallException
    {
        return function.evaluate(references, environment);
    }
}
