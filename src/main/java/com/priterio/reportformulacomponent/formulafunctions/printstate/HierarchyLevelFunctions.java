package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;

/**
 * HierarchyLevel (groupingLevel): the level, in its group's hierarchy, of the instance of the
 * hierarchical group of that grouping level that the record being printed is in: 1 for an instance
 * whose parent the group has not, one more for each parent above it; 0 where the group of that
 * level is not hierarchical. It is evaluated while the records are printed.
 */
public class HierarchyLevelFunctions extends FormulaFunctionBase
{
    private final boolean countsChildren;

    HierarchyLevelFunctions(String name, String identifier, boolean countsChildren)
    {
        super(name, identifier, new FormulaFunctionArgumentDefinition[] { CommonArguments.number });
        this.countsChildren = countsChildren;
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        return false;
    }

    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException
    {
        return FormulaValueType.number;
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment)
        throws FormulaFunctionCallException
    {
        int groupingLevel = (int) ((NumericValue) arguments[0].getFormulaValue()).getDouble();
        if (groupingLevel < 1)
        {
            // GroupingLevel gives 0 for a field that the report has no group on.
            return NumberValue.fromLong(0);
        }
        try
        {
            return environment.getFormulaContext().getCurValue(PrintStateDataRequest.hierarchicalGroup(groupingLevel, this.countsChildren));
        }
        catch (FormulaClientException e)
        {
            throw new FormulaFunctionCallException(null, e);
        }
    }
}
