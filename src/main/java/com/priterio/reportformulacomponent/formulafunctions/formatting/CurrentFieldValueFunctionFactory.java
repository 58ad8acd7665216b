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
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormatFormulaFieldDefinition;

/**
 * CurrentFieldValue: in a format formula, the value of the field that the formatted object
 * shows. The formatter's context gives it where it answers the function's request; else it is
 * the formatted field's value in the record that the formula is evaluated for.
 */
public class CurrentFieldValueFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The request by which the function asks the formatter's context for the formatted object's
     * value.
     */
    public static final DataRequest currentFieldValueRequest = new FormattingRequest("CurrentFieldValue");

    public static final FormulaFunctionDefinition currentFieldValueFunction = new CurrentFieldValueFunction();

    private static final CurrentFieldValueFunctionFactory instance = new CurrentFieldValueFunctionFactory();

    private CurrentFieldValueFunctionFactory()
    {
    }

    public static CurrentFieldValueFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return currentFieldValueFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    /**
     * The field that the formula's object shows; null where the formula formats no field.
     */
    static FieldDefinition formattedField(FormulaEnvironment environment)
    {
        return environment.getFormula() instanceof FormatFormulaFieldDefinition ? ((FormatFormulaFieldDefinition) environment.getFormula()).getFieldDefinitionBeingFormatted() : null;
    }

    /**
     * A request that a format formula's function makes of the formatter's context, named by the
     * function.
     */
    static class FormattingRequest extends DataRequest
    {
        private final String name;

        FormattingRequest(String name)
        {
            this.name = name;
        }

        public String getFormulaForm()
        {
            return this.name;
        }
    }

    private static class CurrentFieldValueFunction extends FormulaFunctionBase
    {
        CurrentFieldValueFunction()
        {
            super("CurrentFieldValue", "currentfieldvalue", CommonArguments.noArguments);
        }

        /**
         * The value changes from one record to the next.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The type of the formatted field; a formula that formats no field has none.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            FieldDefinition field = formattedField(environment);
            if (field == null)
            {
                throw new FormulaFunctionCallException("JRC00004890", "", FormulaResources.getFactory(), "FunctionNotAvailable", this.getIdentifier());
            }
            return field.getFormulaValueType();
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            try
            {
                try
                {
                    return environment.getFormulaContext().getCurValue(currentFieldValueRequest);
                }
                catch (FormulaClientException e)
                {
                    // A context of records only: the formatted field's value in the record.
                    if (formattedField(environment) == null)
                    {
                        throw e;
                    }
                    return environment.getFormulaContext().getCurValue(formattedField(environment));
                }
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("JRC00004891", "", FormulaResources.getFactory(), "DataRequestNotSupported", e);
            }
        }
    }
}
