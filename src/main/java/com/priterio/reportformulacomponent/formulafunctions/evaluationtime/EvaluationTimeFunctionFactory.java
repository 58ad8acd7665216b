package com.priterio.reportformulacomponent.formulafunctions.evaluationtime;

import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

public class EvaluationTimeFunctionFactory
{
    public static final Object beforeReadingRecordsFunction = null;
    public static FormulaFunctionFactory getInstance() { return null; }
    public static final Object whilePrintingRecordsFunction = null;
    public static final Object whileReadingRecordsFunction = null;
}
