/*
 * Supplies the single function EvaluateAfter through one shared factory. The factory gives out
 * index 0 only. Validation checks that the one argument refers to a formula field and types the
 * call as boolean. Evaluation returns true and has no other effect.
 */
package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaDefinitionBase;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * EvaluateAfter ({@formula}): the formula is evaluated after the one named. The named formula is
 * one of the formula's operand fields, and formulas are evaluated after their operands, so the
 * function itself does nothing when evaluated.
 */
public class EvaluateAfterFunctionFactory implements FormulaFunctionFactory
{
    /**
     * This is the one definition the factory gives out, so every call to getFunctionInstance(0)
     * returns this same object.
     */
    public static final FormulaFunctionDefinition evaluateAfterFunction = new EvaluateAfterFunction();

    /**
     * The instance is created when the class loads; with the private constructor, getInstance is
     * the only way to reach it.
     */
    private static final EvaluateAfterFunctionFactory instance = new EvaluateAfterFunctionFactory();

    private EvaluateAfterFunctionFactory()
    {
    }

    public static EvaluateAfterFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        // Only index 0 exists, matching the count of 1 from getNFunctionInstances; for example n =
        // 1 or n = -1 throws.
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return evaluateAfterFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class EvaluateAfterFunction extends FormulaFunctionBase
    {
        EvaluateAfterFunction()
        {
            // The function declares exactly one argument, of kind anyField, and is looked up by
            // the lower-case identifier.
            super("EvaluateAfter", "evaluateafter", new FormulaFunctionArgumentDefinition[] {CommonArguments.anyField});
        }

        /**
         * The field must be a formula.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The cast relies on the argument being a FieldReferenceNode. Any field that is not a
            // FormulaDefinitionBase fails here, and the error carries this function's identifier.
            if (!(((FieldReferenceNode) arguments[0]).getField() instanceof FormulaDefinitionBase))
            {
                throw new FormulaFunctionCallException("JRC00004898", "", FormulaResources.getFactory(), "FunctionArguments", this.getIdentifier());
            }
            // The call is typed boolean to match the TRUE that evaluate returns.
            return FormulaValueType.bool;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // The arguments are never read, so the named formula's value is not fetched here.
            return BooleanValue.TRUE;
        }
    }
}
