package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.DataRequest;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * DefaultAttribute: in a format formula, the value that the property has without the formula,
 * as the formatter's context gives it. The properties that format formulas with DefaultAttribute
 * set (colours, line and font styles, alignments) are numbers, so it is a number.
 */
public class DefaultAttributeFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The request by which the function asks the formatter's context for the property's own
     * value.
     */
    public static final DataRequest defaultAttributeRequest = new CurrentFieldValueFunctionFactory.FormattingRequest("DefaultAttribute");

    public static final FormulaFunctionDefinition defaultAttributeFunction = new DefaultAttributeFunction();

    private static final DefaultAttributeFunctionFactory instance = new DefaultAttributeFunctionFactory();

    private DefaultAttributeFunctionFactory()
    {
    }

    public static DefaultAttributeFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return defaultAttributeFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class DefaultAttributeFunction extends FormulaFunctionBase
    {
        DefaultAttributeFunction()
        {
            super("DefaultAttribute", "defaultattribute", CommonArguments.noArguments);
        }

        /**
         * The value is the formatted property's, known only as the formatter evaluates.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            try
            {
                return environment.getFormulaContext().getCurValue(defaultAttributeRequest);
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("JRC00004892", "", FormulaResources.getFactory(), "DataRequestNotSupported", e);
            }
        }
    }
}
