/*
 * The GroupName formula function, handed out by a factory with a single definition. At compile
 * time, validate asks GroupingLevelFunctionFactory.groupingLevel for the field's level, where a
 * level of 0 means no group. It rejects such a field under a report client, marks the formula as
 * depending on a print-time field and types the result as string. At print time, evaluate turns
 * the same level into the report's group name field, reads its current value from the formula
 * context, falls back to the field's own value, and always returns a string.
 */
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
import com.dranetor.reports.reportdefinition.GroupType;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import com.priterio.reportformulacomponent.FormulaCompileData;
import com.priterio.reportformulacomponent.formulafunctions.documentproperty.GroupingLevelFunctionFactory;

/**
 * GroupName ({field}): the name of the current instance of the report's group on the field, as
 * the group's name field shows it while the records print: the text of the field's value in the
 * record, or the others group's name.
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

    /**
     * Only index 0 exists, which agrees with getNFunctionInstances returning 1; any other index
     * throws.
     */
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
            // The single argument is declared as any field; validate and evaluate both cast it to
            // FieldReferenceNode to get at the field.
            super("GroupName", "groupname", new FormulaFunctionArgumentDefinition[] {CommonArguments.anyField});
        }

        /**
         * False because the name comes from the formula context of the record being printed, so a
         * call is never folded into a constant while compiling.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The field must be the condition of a group of the report; the group's name is known
         * once the records are grouped, so the formula is evaluated while printing.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            OperandField field = ((FieldReferenceNode) arguments[0]).getField();
            // The group check runs only for a ReportFormulaClient; under any other client the
            // field is accepted whatever its level.
            if (environment.getFormulaClient() instanceof ReportFormulaClient && GroupingLevelFunctionFactory.groupingLevel(field, environment) == 0)
            {
                throw new FormulaFunctionCallException("JRC00004896", "", FormulaResources.getFactory(), "FunctionArguments", this.getIdentifier());
            }
            // The print-time flag can only be set on FormulaCompileData; other formula info
            // objects get the string type without the flag.
            if (environment.getFormulaInfo() instanceof FormulaCompileData)
            {
                ((FormulaCompileData) environment.getFormulaInfo()).setDependsOnPrintTimeField(true);
            }
            return FormulaValueType.string;
        }

        /**
         * The value of the group's name field where the context knows it, else of the field.
         */
        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            OperandField field = ((FieldReferenceNode) arguments[0]).getField();
            // The level is treated as one-based: the group name field is made for level - 1, so a
            // field that conditions the second group (level 2) reads the name field of group
            // section index 1.
            int level = GroupingLevelFunctionFactory.groupingLevel(field, environment);
            FormulaValue value;
            try
            {
                // At level 0 no name field is asked for, so the value starts as null; otherwise
                // the client is cast to ReportFormulaClient to reach the field manager.
                value = level == 0 ? null : environment.getFormulaContext().getCurValue(
                    ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition().getFieldManager().makeGroupNameFieldDef(GroupType.groupSection, level - 1));
                // A null from the name field, meaning the context does not know it, falls back to
                // the current value of the field itself.
                value = value != null ? value : environment.getFormulaContext().getCurValue(field);
            }
            catch (FormulaClientException e)
            {
                // A failed data request from the context is wrapped with the
                // DataRequestNotSupported key, keeping the cause.
                throw new FormulaFunctionCallException("JRC00004897", "", FormulaResources.getFactory(), "DataRequestNotSupported", e);
            }
            // Null becomes the empty string and a string passes through unchanged; any other
            // value, for example a number, is returned as the string its toString gives.
            if (value == null || value instanceof StringValue)
            {
                return value == null ? StringValue.empty : value;
            }
            return StringValue.fromString(value.toString());
        }
    }
}
