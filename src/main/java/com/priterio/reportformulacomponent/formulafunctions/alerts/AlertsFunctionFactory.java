/*
 * Defines the three report alert formula functions IsAlertEnabled, IsAlertTriggered and
 * AlertMessage, each taking a single string alert name. At compile time, validate asks the formula
 * client whether an alert with that name exists and chooses a string or boolean result type. At
 * run time, evaluate hands the call to the evaluator the client registers for AlertsFunction,
 * passing the function itself so the evaluator can tell the three apart. The factory also answers
 * FormulaTextUpdater: it registers itself during class setup and names the alert-name argument as
 * the expression to check when a print-time field's formula text may need updating.
 */
package com.priterio.reportformulacomponent.formulafunctions.alerts;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.ExpressionNode;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaTextUpdater;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.FunctionNode;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.priterio.reportformulacomponent.RFCFieldDefinition;
import com.priterio.reportformulacomponent.RFCFormulaClient;
import com.priterio.reportformulacomponent.formulafunctions.FormulaFunctionResources;

import java.util.ArrayList;
import java.util.List;

public class AlertsFunctionFactory implements FormulaFunctionFactory,
        FormulaTextUpdater.FunctionArgumentUpdateInfoProvider
{
    /**
     * Must stay above the static block, because static initializers run in text order and the
     * block calls getInstance; placed below it, the registration would receive null.
     */
    private static AlertsFunctionFactory instance = new AlertsFunctionFactory();

    private static FormulaFunctionArgumentDefinition   alertName;

    private static final FormulaFunctionArgumentDefinition[][]  argumentList;

    public static final String  isAlertEnabled  = "isalertenabled";
    public static final String  isAlertTriggered  = "isalerttriggered";
    public static final String  alertMessage  = "alertmessage";

    public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments isAlertEnabledFunction;
    public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments isAlertTriggeredFunction;
    public static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments alertMessageFunction;

    private static FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[]   overloads;

    static
    {
        //Identify this factory as a possible provider of FormulaFunctionArgumentUpdateInfo
        FormulaTextUpdater.registerAlertingFunctionProvider(AlertsFunctionFactory.getInstance());

        // One argument definition shared by all three functions, so each takes exactly one
        // string-valued alert name.
        alertName = new CommonArguments("alertName", FormulaValueTypeReference.stringValue);

        // A single signature row; index 0 is the only overload shape the functions use.
        argumentList = new FormulaFunctionArgumentDefinition[][]  { { alertName }};

        // The first name is the display name and the second is the lower-case identifier; validate
        // compares the identifier by reference against these same constants.
        isAlertEnabledFunction  = new AlertsFunction(  "IsAlertEnabled",  isAlertEnabled,  argumentList[0]);
        isAlertTriggeredFunction   = new AlertsFunction(  "IsAlertTriggered",  isAlertTriggered,   argumentList[0]);
        alertMessageFunction  = new AlertsFunction(  "AlertMessage",  alertMessage,  argumentList[0]);

        // Order fixes the factory indexes: 0 is IsAlertEnabled, 1 is IsAlertTriggered and 2 is
        // AlertMessage.
        overloads   = new FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[]
                                                      {
                                                        isAlertEnabledFunction,
                                                        isAlertTriggeredFunction,
                                                        alertMessageFunction
                                                      };
    }

    private AlertsFunctionFactory()
    {
    }

    public static AlertsFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * @see FormulaFunctionFactory#getFunctionInstance(int)
     */
    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Valid only for n from 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        return overloads[n];
    }

    /**
     * @see FormulaFunctionFactory#getNFunctionInstances()
     */
    public int getNFunctionInstances()
    {
        return overloads.length;
    }

    public static class AlertsFunction extends FormulaFunctionBase
                                       implements FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments
    {
        /**
         * @see com.dranetor.reports.formulas.FormulaFunctionBase#FormulaFunctionBase(String, String, FormulaFunctionArgumentDefinition[])
         */
        public AlertsFunction(String name, String identifier, FormulaFunctionArgumentDefinition[] args)
        {
            super(name, identifier, args);
        }

        /**
         * Casts the first argument to StringValue and the environment's client to
         * RFCFormulaClient, so a different value or client type throws ClassCastException instead
         * of the alert error below.
         */
        private void checkAlertWithName(FormulaValueReference[] arguments, FormulaEnvironment fe) throws FormulaFunctionCallException
        {
            String alertName = ((StringValue) arguments[0].getFormulaValue()).getString();
            RFCFormulaClient client = (RFCFormulaClient) fe.getFormulaClient();
            boolean hasAlert = client.hasAlertWithName(alertName);
            // An unknown alert name is reported as a formula call error, with the message taken
            // from the "AlertDoesntExist" resource of the shared function resources.
            if (!hasAlert)
                throw new FormulaFunctionCallException("RCIRFC00000002", "", FormulaFunctionResources.getFactory(),
                        "AlertDoesntExist");
        }

        /**
         * Validates that an alert exists and returns the result type of the function.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment constantEnvironment)
            throws FormulaFunctionCallException
        {
            // The check runs against the constant environment, so the alert must already exist
            // when the formula is compiled, not only when it is printed.
            checkAlertWithName(arguments, constantEnvironment);
            // Uses reference equality, so it relies on getIdentifier returning the very constant
            // passed to the constructor; any other identifier, including an equal string built
            // elsewhere, falls through to the boolean result.
            if (getIdentifier() == AlertsFunctionFactory.alertMessage)
            {
                return FormulaValueType.string;
            }
            else
            {
                return FormulaValueType.bool;
            }
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment constantEnvironment)
        {
            // Alert values come from the runtime client's evaluator, so these calls are never
            // folded to constants at compile time.
            return false;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment runtimeEnvironment)
            throws FormulaFunctionCallException
        {
            RFCFormulaClient client = (RFCFormulaClient) runtimeEnvironment.getFormulaClient();
            // The evaluator is looked up by AlertsFunction.class, the same key for all three
            // functions; passing this lets it pick the behaviour from the function's identifier.
            return client.getFunctionEvaluator(AlertsFunctionFactory.AlertsFunction.class)
                    .evaluate(arguments, runtimeEnvironment, this);
        }

        /**
         * Implements FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments.formulaMightNeedUpdating().
         */
        public boolean formulaMightNeedUpdating(FormulaDefinitionBase fd,
                FormulaTextUpdater.FunctionArgumentUpdateContext context)
        {
            // Only RFCFieldDefinition instances are considered; every other formula definition is
            // reported as never needing an update for alerts.
            if (! (fd instanceof RFCFieldDefinition))
            {
                return false;
            }
            else
            {
                // To keep the heuristics simple, if this is a print-time field, we assume it might have alert functions
                if (((RFCFieldDefinition) fd).isPrintTimeField())
                    return true;
                // Non-print-time fields are assumed to contain no alert functions, so their
                // formula text is not examined.
                return false;
            }
        }

        /**
         * Implements FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments.getExpressionsToCheckForUpdate().
         */
        public List<ExpressionNode> getExpressionsToCheckForUpdate(FunctionNode expr,
                                                                   FormulaTextUpdater.FunctionArgumentUpdateContext context)
        {
            // These assertions only run when the JVM has assertions enabled; otherwise a
            // mismatched node is not rejected here.
            assert expr.getName().equalsIgnoreCase(getIdentifier());
            assert expr.size() == getArguments().length;
            List<ExpressionNode> result = new ArrayList<ExpressionNode>();
            // The alert name is the only argument, so it is the single expression the updater
            // needs to inspect and possibly rewrite.
            result.add(expr.get(0));
            return result;
        }
    }

    /**
     * Implements FormulaTextUpdater.FunctionArgumentUpdateInfoProvider.getFunctionArgumentUpdateInfo().
     */
    public FormulaTextUpdater.FunctionDefinitionWithUpdatableArguments[] getFunctionArgumentUpdateInfo()
    {
        // Returns the same overloads array used for function lookup, so the updater sees exactly
        // the three functions this factory defines.
        return overloads;
    }
}
