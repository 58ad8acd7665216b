/*
 * Registers one formula function, HasValue, which answers whether a report parameter currently has
 * a value. The singleton factory hands out the same function definition for index 0 and for no
 * other index. The function takes one field and refuses compile-time evaluation. Its validate
 * method rejects any field that is not an RFCParameterFieldDefinition. Its evaluate method asks
 * the formula context whether that field's current value is null and returns the negation,
 * rewrapping a client error from the context as a function call error.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FieldNode;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.priterio.reportformulacomponent.RFCParameterFieldDefinition;

/**
 * Serves HasValue ({?parameter}): whether the parameter has a value. It is the one function that
 * may read an optional parameter that has none (ParameterFieldDefinition.verifyNull).
 */
public class HasValueFunctionFactory implements FormulaFunctionFactory
{
    private static final HasValueFunctionFactory instance = new HasValueFunctionFactory();

    /**
     * Public so callers can refer to the definition directly; getFunctionInstance returns this
     * same object.
     */
    public static final FormulaFunctionDefinition hasValueFunctionInstance = new HasValueFunction();

    private HasValueFunctionFactory()
    {
    }

    public static HasValueFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Index 0 is the only valid one, matching the count of 1; any other index, such as 1 or
        // -1, throws.
        if (n != 0)
        {
            throw new IndexOutOfBoundsException("No function " + n);
        }
        return hasValueFunctionInstance;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class HasValueFunction extends FormulaFunctionBase
    {
        HasValueFunction()
        {
            // One argument of any field type; validate and evaluate cast that argument to
            // FieldNode to reach its field.
            super("HasValue", "hasvalue", new FormulaFunctionArgumentDefinition[] { CommonArguments.anyField });
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            // The answer comes from the formula context at evaluation, so it is never folded into
            // a constant.
            return false;
        }

        /**
         * The field must be a parameter.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            if (!(((FieldNode) arguments[0]).getField() instanceof RFCParameterFieldDefinition))
            {
                throw new FormulaFunctionCallException("", "", FormulaResources.getFactory(), "FunctionArguments", "HasValue");
            }
            return FormulaValueType.bool;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            try
            {
                return BooleanValue.fromBoolean(!environment.getFormulaContext().isCurValueNull(((FieldNode) arguments[0]).getField()));
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException(null, e);
            }
        }
    }
}
