package com.priterio.reportformulacomponent.formulafunctions.documentproperty;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class DocumentPropertyFieldFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
