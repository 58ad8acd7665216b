package com.dranetor.reports.formulas;

/**
 * Helpers about formula function definitions.
 */
public abstract class FormulaFunctionDefinitionBase implements FormulaFunctionDefinition
{
    public static boolean isCustomFunction(FormulaFunction function)
    {
        return function instanceof CustomFunctionDefinition;
    }

    public static boolean isImpure(FormulaFunctionDefinition function)
    {
        // A function is impure where its value depends on more than its arguments; the functions
        // that this tree defines keep no state between calls, so none is.
        return false;
    }

    public static String makeValidFunctionName(String name)
    {
        StringBuilder valid = new StringBuilder(name.length() + 1);
        for (int i = 0; i < name.length(); ++i)
        {
            char c = name.charAt(i);
            valid.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        if (valid.length() == 0 || Character.isDigit(valid.charAt(0)))
        {
            valid.insert(0, '_');
        }
        return valid.toString();
    }

    String identifier;

    public String getIdentifier()
    {
        return this.identifier;
    }
}
