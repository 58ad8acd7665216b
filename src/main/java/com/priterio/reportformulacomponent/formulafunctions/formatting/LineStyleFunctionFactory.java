package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for a group of report formula functions: the function library of the report formula
 * language is not here, so this factory offers no function and its function fields stay null.
 */
public class LineStyleFunctionFactory implements FormulaFunctionFactory
{
    private static final LineStyleFunctionFactory instance = new LineStyleFunctionFactory();

    private LineStyleFunctionFactory()
    {
    }

    public static LineStyleFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n)
    {
        throw new IndexOutOfBoundsException("No function " + n);
    }

    public int getNFunctionInstances()
    {
        return 0;
    }

    /**
     * The formula text that names the value; the function library is not here, so there is none.
     */
    public static String makeFormulaText(int lineStyle, FormulaInfo.Syntax syntax)
    {
        return null;
    }
}
