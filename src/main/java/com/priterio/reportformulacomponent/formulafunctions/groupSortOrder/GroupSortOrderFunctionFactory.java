package com.priterio.reportformulacomponent.formulafunctions.groupSortOrder;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class GroupSortOrderFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
