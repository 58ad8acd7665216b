package com.dranetor.reports.formulas;

/**
 * Helpers about formula function definitions.
 */
public abstract class FormulaFunctionDefinitionBase implements FormulaFunctionDefinition
{
    public static boolean isCustomFunction(FormulaFunction function)
    {
        // TODO: behaviour
        return false;
    }

    public static boolean isImpure(FormulaFunctionDefinition function)
    {
        // TODO: behaviour
        return false;
    }

    public static String makeValidFunctionName(String name)
    {
        // TODO: behaviour
        return null;
    }

    String identifier;

    public String getIdentifier()
    {
        return this.identifier;
    }
}
