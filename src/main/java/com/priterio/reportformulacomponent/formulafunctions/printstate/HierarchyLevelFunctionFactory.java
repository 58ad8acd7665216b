/*
 * Exposes the single HierarchyLevel function through a singleton factory whose function table
 * holds one entry.
 */
package com.priterio.reportformulacomponent.formulafunctions.printstate;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Serves HierarchyLevel (groupingLevel): the level of the record's instance of a hierarchical group in
 * the group's hierarchy.
 */
public class HierarchyLevelFunctionFactory implements FormulaFunctionFactory
{
    private static final HierarchyLevelFunctionFactory instance = new HierarchyLevelFunctionFactory();

    /**
     * The false flag makes the shared HierarchyLevelFunctions request the level rather than the
     * count of children.
     */
    private static final FormulaFunctionDefinition[] functions = { new HierarchyLevelFunctions("HierarchyLevel", "hierarchylevel", false) };

    private HierarchyLevelFunctionFactory()
    {
    }

    public static HierarchyLevelFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        // Indexes the array directly, so any index but 0 throws ArrayIndexOutOfBoundsException.
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }
}
