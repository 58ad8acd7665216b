/*
 * GetValueDescriptions formula function, handed out by a factory with a single definition.
 * Validate accepts only a parameter field under a report client and types the result as a string
 * array. At print time, evaluate goes from the client through the report document's data source
 * manager to its parameter manager. It fetches the parameter's current values by name and maps
 * their descriptions to strings in the order given.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FieldNode;
import com.dranetor.reports.formulas.FormulaClient;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves GetValueDescriptions ({?parameter}): the descriptions of the parameter's current values,
 * in their order, an empty one where a value has none; none where the parameter has no value.
 */
public class GetValueDescriptionsFunctionFactory implements FormulaFunctionFactory
{
    private static final GetValueDescriptionsFunctionFactory instance = new GetValueDescriptionsFunctionFactory();

    private static final FormulaFunctionDefinition getValueDescriptionsFunction = new GetValueDescriptionsFunction();

    private GetValueDescriptionsFunctionFactory()
    {
    }

    public static GetValueDescriptionsFunctionFactory getInstance()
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
        return getValueDescriptionsFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class GetValueDescriptionsFunction extends FormulaFunctionBase
    {
        GetValueDescriptionsFunction()
        {
            // One argument of any field; the parameter check is left to validate, since the
            // declared argument type cannot express it.
            super("GetValueDescriptions", "getvaluedescriptions", new FormulaFunctionArgumentDefinition[] { CommonArguments.anyField });
        }

        /**
         * False because the current values belong to the report at run time, so a call is never
         * folded into a constant while compiling.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The field must be a parameter of a report.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            // Both conditions must hold: the field is a ParameterFieldDefinition and the client is
            // a ReportFormulaClient. Evaluate relies on exactly these two casts.
            if (!(((FieldNode) arguments[0]).getField() instanceof ParameterFieldDefinition) || !(environment.getFormulaClient() instanceof ReportFormulaClient))
            {
                throw new FormulaFunctionCallException("", "", FormulaResources.getFactory(), "FunctionArguments", "GetValueDescriptions");
            }
            return FormulaValueType.stringArray;
        }

        /**
         * The current values are those that the report's parameter manager keeps.
         */
        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
            throws FormulaFunctionCallException
        {
            ParameterFieldDefinition parameter = (ParameterFieldDefinition) ((FieldNode) arguments[0]).getField();
            FormulaClient client = environment.getFormulaClient();
            // The data source manager may be null, and so may its parameter manager; the next step
            // checks both before asking for values.
            IDataSourceManager manager = ((ReportFormulaClient) client).getReportDefinition().getDocument().getDataSourceManager();
            ParameterValues values = manager == null || manager.getParameterManager() == null ? null
                                     : manager.getParameterManager().getParameterCurrentValueAsParameterValues(parameter.getName());
            // Four cases give null rather than an empty array: no manager, no values found, no
            // current value set, or a count of zero current values.
            if (values == null || !values.isCurrentValueSet() || values.getNCurrentValues() == 0)
            {
                return null;
            }
            List<StringValue> descriptions = new ArrayList<StringValue>();
            // The array keeps the order of getCurrentDescriptions, one entry for each description
            // it lists.
            for (String description : values.getCurrentDescriptions())
            {
                // A value without a description still takes a slot as an empty string, so with
                // three values of which the middle lacks one the result is [d1, "", d3].
                descriptions.add(StringValue.fromString(description == null ? "" : description));
            }
            // The element type is given as string, which matches the stringArray type that
            // validate declared.
            return ArrayValue.fromList(descriptions, FormulaValueType.string);
        }
    }
}
