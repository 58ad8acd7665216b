/*
 * Offers one formula function, GroupingLevel, through the factory interface, and index 0 is the
 * only valid one. The function's evaluate takes the field from its single argument and passes it
 * to the static groupingLevel. That method walks the report's group area pairs from the outermost
 * inward. Compile-time evaluation is refused, so the level is computed each time the formula is
 * evaluated.
 */
package com.priterio.reportformulacomponent.formulafunctions.documentproperty;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FieldReferenceNode;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;

/**
 * GroupingLevel ({field}): the level of the report's group on the field, 1 for the outermost;
 * 0 where the report has no group on it.
 */
public class GroupingLevelFunctionFactory implements FormulaFunctionFactory
{
    /**
     * Shared by getFunctionInstance and also open to direct use as a public constant.
     */
    public static final FormulaFunctionDefinition groupingLevelFunction = new GroupingLevelFunction();

    private static final GroupingLevelFunctionFactory instance = new GroupingLevelFunctionFactory();

    private GroupingLevelFunctionFactory()
    {
    }

    public static GroupingLevelFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        // Any index other than 0 throws, since the factory offers one function.
        if (n != 0)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return groupingLevelFunction;
    }

    public int getNFunctionInstances()
    {
        return 1;
    }

    /**
     * The level of the group on the field in the report that the formula is evaluated for; 0
     * where it has none, or where the formula is evaluated for no report.
     */
    public static int groupingLevel(OperandField field, FormulaEnvironment environment)
    {
        if (!(environment.getFormulaClient() instanceof ReportFormulaClient))
        {
            return 0;
        }
        ReportDefinition definition = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition();
        // Levels count from 0 in the loop and are reported from 1, so a field grouping the second
        // pair gives 2. The first match wins.
        for (int level = 0; level < definition.getNGroupAreaPairs(); level++)
        {
            // Compares by reference, so only the very field object used as the group's condition
            // matches; an equal but distinct field object gives 0.
            if (definition.getNthGroupAreaPair(level).getGroupOptions().getConditionField() == field)
            {
                return level + 1;
            }
        }
        return 0;
    }

    private static class GroupingLevelFunction extends FormulaFunctionBase
    {
        GroupingLevelFunction()
        {
            // Takes exactly one argument, and that argument may be any field.
            super("GroupingLevel", "groupinglevel", new FormulaFunctionArgumentDefinition[] {CommonArguments.anyField});
        }

        /**
         * The report's groups may change after the formula is compiled.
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
            // Casts the argument to a field reference node and returns the level as a number,
            // which is 0 where no group matches.
            return NumberValue.fromLong(groupingLevel(((FieldReferenceNode) arguments[0]).getField(), environment));
        }
    }
}
