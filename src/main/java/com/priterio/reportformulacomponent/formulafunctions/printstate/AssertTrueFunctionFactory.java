/*
 * AssertTrue formula function, handed out by a factory with a single definition. Validate fixes
 * the result type as boolean without checking arguments, and evaluation is kept out of compiling.
 * At run time a false condition ends the formula with an exception that carries the caller's
 * message.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves AssertTrue (condition, message): True where the condition holds; where it does not, the
 * formula stops with the message.
 */
public class AssertTrueFunctionFactory implements FormulaFunctionFactory
{
    private static final AssertTrueFunctionFactory instance = new AssertTrueFunctionFactory();

    private static final FormulaFunctionDefinition assertTrueFunction = new AssertTrueFunction();

    private AssertTrueFunctionFactory()
    {
    }

    public static AssertTrueFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Only index 0 exists, which agrees with getNFunctionInstances returning 1; any other
        // index throws IndexOutOfBoundsException naming it.
        if (n != 0)
        {
            throw new IndexOutOfBoundsException("No function " + n);
        }
        return assertTrueFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class AssertTrueFunction extends FormulaFunctionBase
    {
        AssertTrueFunction()
        {
            // The argument types are declared here, boolean then string, which is what lets
            // evaluate cast the two values without checking them.
            super("AssertTrue", "asserttrue", new FormulaFunctionArgumentDefinition[] {
                new CommonArguments("condition", FormulaValueTypeReference.booleanValue),
                new CommonArguments("message", FormulaValueTypeReference.stringValue) });
        }

        /**
         * Checked when the formula is evaluated, so a constant condition does not stop its compiling.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The result type is always boolean; no argument is inspected at this stage.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            return FormulaValueType.bool;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // A false condition throws under the SimplificationFailed key with the message string
            // attached; for example, AssertTrue (1 > 2, "bad total") stops with "bad total". A
            // true condition falls through to return True.
            if (!((BooleanValue) arguments[0].getFormulaValue()).getBoolean())
            {
                throw new FormulaFunctionCallException("", "", FormulaResources.getFactory(), "SimplificationFailed",
                                                       ((StringValue) arguments[1].getFormulaValue()).getString());
            }
            return BooleanValue.TRUE;
        }
    }
}
