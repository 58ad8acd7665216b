package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Hands out the hierarchy navigation functions, one instance an overload.
 */
public class HierarchyFunctionFactory implements FormulaFunctionFactory
{
    private static final HierarchyFunctionFactory instance = new HierarchyFunctionFactory();

    private HierarchyFunctionFactory()
    {
    }

    public static HierarchyFunctionFactory getInstance()
    {
        return instance;
    }

    /**
     * No bounds check: an index outside HierarchyFunction.functions throws from the array access
     * itself.
     */
    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        return HierarchyFunction.functions[n];
    }

    /**
     * The count is the length of the same shared array, so the valid indices are 0 to this length
     * minus one.
     */
    public int getNFunctionInstances()
    {
        return HierarchyFunction.functions.length;
    }
}
