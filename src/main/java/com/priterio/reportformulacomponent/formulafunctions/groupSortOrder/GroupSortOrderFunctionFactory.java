package com.priterio.reportformulacomponent.formulafunctions.groupSortOrder;

import com.dranetor.reports.common.enums.SortDirection;
import com.priterio.reportformulacomponent.formulafunctions.formatting.ConstantFunctionFactory;

/**
 * The constants of a group's sort order formula: the sort directions, with the codes of
 * SortDirection that the data engine reads from the formula's value.
 */
public class GroupSortOrderFunctionFactory extends ConstantFunctionFactory
{
    private static final GroupSortOrderFunctionFactory instance = new GroupSortOrderFunctionFactory();

    private GroupSortOrderFunctionFactory()
    {
        super(new ConstantFunction("crAscendingOrder", SortDirection.ascendingOrder.value()), new ConstantFunction("crDescendingOrder", SortDirection.descendingOrder.value()),
              new ConstantFunction("crOriginalOrder", SortDirection.originalOrder.value()), new ConstantFunction("crSpecifiedOrder", SortDirection.specifiedOrder.value()));
    }

    public static GroupSortOrderFunctionFactory getInstance()
    {
        return instance;
    }
}
