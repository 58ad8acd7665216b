package com.dranetor.reports.formulas;

import com.priterio.reportformulacomponent.formulafunctions.alerts.AlertsFunctionFactory;

/**
 * Updates formula texts when the objects that they name change.
 */
public class FormulaTextUpdater
{
    /**
     * What an argument of a function call is updated with.
     */
    public static class FunctionArgumentUpdateContext
    {
    }

    /**
     * Supplies the functions whose arguments are updated.
     */
    public interface FunctionArgumentUpdateInfoProvider
    {
    }

    /**
     * A function whose arguments name objects that can be renamed.
     */
    public interface FunctionDefinitionWithUpdatableArguments
    {
    }

    public static void registerAlertingFunctionProvider(AlertsFunctionFactory instance)
    {
        // TODO: behaviour
    }
}
