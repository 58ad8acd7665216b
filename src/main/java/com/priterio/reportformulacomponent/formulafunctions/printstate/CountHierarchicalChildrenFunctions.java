package com.priterio.reportformulacomponent.formulafunctions.printstate;

/**
 * CountHierarchicalChildren (groupingLevel): the number of the children, in its group's hierarchy,
 * of the instance of the hierarchical group of that grouping level that the record being printed
 * is in; 0 where the group of that level is not hierarchical. It is evaluated while the records
 * are printed.
 */
public class CountHierarchicalChildrenFunctions extends HierarchyLevelFunctions
{
    CountHierarchicalChildrenFunctions()
    {
        super("CountHierarchicalChildren", "counthierarchicalchildren", true);
    }
}
