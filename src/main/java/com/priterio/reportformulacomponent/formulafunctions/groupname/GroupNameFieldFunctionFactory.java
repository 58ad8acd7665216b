package com.priterio.reportformulacomponent.formulafunctions.groupname;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class GroupNameFieldFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
