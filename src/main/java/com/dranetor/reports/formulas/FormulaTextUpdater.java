package com.dranetor.reports.formulas;

import com.priterio.reportformulacomponent.formulafunctions.alerts.AlertsFunctionFactory;
import java.util.ArrayList;
import java.util.List;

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
        FunctionDefinitionWithUpdatableArguments[] getFunctionArgumentUpdateInfo();
    }

    /**
     * A function whose arguments name objects that can be renamed.
     */
    public interface FunctionDefinitionWithUpdatableArguments extends FormulaFunctionDefinition
    {
        /**
         * False where the formula surely holds no call whose arguments need updating.
         */
        boolean formulaMightNeedUpdating(FormulaDefinitionBase fd, FunctionArgumentUpdateContext context);

        /**
         * The arguments of the call that may name an object to update.
         */
        List<ExpressionNode> getExpressionsToCheckForUpdate(FunctionNode expr, FunctionArgumentUpdateContext context);
    }

    static final List<FunctionArgumentUpdateInfoProvider> providers = new ArrayList<FunctionArgumentUpdateInfoProvider>();

    /**
     * Adds the provider of the alert functions to those whose functions' arguments are updated.
     */
    public static void registerAlertingFunctionProvider(AlertsFunctionFactory instance)
    {
        if (!providers.contains(instance))
        {
            providers.add(instance);
        }
    }
}
