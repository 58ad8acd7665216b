package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class EvaluateAfterFunctionFactory
{
    public static FormulaFunctionFactory getInstance() { return null; }
}
