package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves CountHierarchicalChildren (groupingLevel): the number of the children of the record's
 * instance of a hierarchical group in the group's hierarchy.
 */
public class CountHierarchicalChildrenFunctionFactory implements FormulaFunctionFactory
{
    private static final CountHierarchicalChildrenFunctionFactory instance = new CountHierarchicalChildrenFunctionFactory();

    private static final FormulaFunctionDefinition[] functions = { new CountHierarchicalChildrenFunctions() };

    private CountHierarchicalChildrenFunctionFactory()
    {
    }

    public static CountHierarchicalChildrenFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }
}
