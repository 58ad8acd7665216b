/*
 * create takes five flags, a parameter kind and a value range, and gives null.
 */
package com.jalrolor.reports.commands;

public class PromptOptions
{
    public static PromptOptions create(boolean flag, boolean flag2, boolean flag3, boolean flag4, boolean flag5, ParameterDefinition.ParameterKind parameterKind, ValueRange valueRange)
    {
        return null;
    }
}
