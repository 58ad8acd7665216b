package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.FormulaValueTypeReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.priterio.reportformulacomponent.RFCFormatFormulaFieldDefinition;
import com.priterio.reportformulacomponent.RFCReportObject;

/**
 * GridRowColumnValue ("alias"): in a format formula of an object in a grid, the value of the
 * grid's row or column group of that alias, in the cell being formatted: the value of the
 * group's field in the cell's context.
 */
public class GridRowColumnValueFunctionFactory implements FormulaFunctionFactory
{
    public static final FormulaFunctionDefinition gridRowColumnValueFunction = new GridRowColumnValueFunction();

    private static final GridRowColumnValueFunctionFactory instance = new GridRowColumnValueFunctionFactory();

    private GridRowColumnValueFunctionFactory()
    {
    }

    public static GridRowColumnValueFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return gridRowColumnValueFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    private static class GridRowColumnValueFunction extends FormulaFunctionBase
    {
        GridRowColumnValueFunction()
        {
            super("GridRowColumnValue", "gridrowcolumnvalue", new FormulaFunctionArgumentDefinition[] {new CommonArguments("groupAlias", FormulaValueTypeReference.stringValue)});
        }

        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        /**
         * The field that the group of the alias groups on, in the grid of the formatted object;
         * null where the formula formats no object in a grid or the grid has no such group.
         */
        private static OperandField groupField(FormulaValueReference alias, FormulaEnvironment environment)
        {
            if (!(environment.getFormula() instanceof RFCFormatFormulaFieldDefinition) || !(alias.getFormulaValue() instanceof StringValue))
            {
                return null;
            }
            RFCReportObject object = ((RFCFormatFormulaFieldDefinition) environment.getFormula()).getReportObjectBeingFormatted();
            if (object == null || !object.isInGridObject() || object.getGridObject() == null)
            {
                return null;
            }
            return object.getGridObject().getGridGroupingField(((StringValue) alias.getFormulaValue()).getString());
        }

        /**
         * The alias must be a constant that names a group of the grid; the value has the type of
         * the group's field.
         */
        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            OperandField field = groupField(arguments[0], environment);
            if (field == null)
            {
                throw new FormulaFunctionCallException("JRC00004893", "", FormulaResources.getFactory(), "FunctionArguments", this.getIdentifier());
            }
            return field.getFormulaValueType();
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            try
            {
                return environment.getFormulaContext().getCurValue(groupField(arguments[0], environment));
            }
            catch (FormulaClientException e)
            {
                throw new FormulaFunctionCallException("JRC00004894", "", FormulaResources.getFactory(), "DataRequestNotSupported", e);
            }
        }
    }
}
