package com.priterio.reportformulacomponent.formulafunctions.groupname;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.priterio.reportformulacomponent.formulafunctions.documentproperty.GroupingLevelFunctionFactory;

/**
 * GroupName ({field}): the name of the current instance of the report's group on the field,
 * which is the text of the field's value in the record, as the group's name field shows it.
 */
public class GroupNameFieldFunctionFactory implements FormulaFunctionFactory
{
    public static final FormulaFunctionDefinition groupNameFunction = new GroupNameFunction();

    private static final GroupNameFieldFunctionFactory instance = new GroupNameFieldFunctionFactory();

    private GroupNameFieldFunctionFactory()
    {
    }

    public static GroupNameFieldFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return groupNameFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class GroupNameFunction extends FormulaFunctionBase
    {
        GroupNameFunction()
        {
            super("GroupName", "groupname", new FormulaFunctionArgumentDefinition[] {CommonArguments.anyField});
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The field must be the condition of a group of the report.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            OperandField field = ((FieldReferenceNode) arguments[0]).getField();
            if (environment.getFormulaClient() instanceof ReportFormulaClient && GroupingLevelFunctionFactory.groupingLevel(field, environment) == 0)
            {
                throw new FormulaFunctionCallException("JRC00004896", "", FormulaResources.getFactory(), "FunctionArguments", this.getIdentifier());
            }
            return FormulaValueType.string;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            FormulaValue value;
            try
            {
                value = environment.getFormulaContext().getCurValue(((FieldReferenceNode) arguments[0]).getField());
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("JRC00004897", "", FormulaResources.getFactory(), "DataRequestNotSupported", e);
            }
            if (value == null || value instanceof StringValue)
            {
                return value == null ? StringValue.empty : value;
            }
            return StringValue.fromString(value.toString());
        }
    }
}
