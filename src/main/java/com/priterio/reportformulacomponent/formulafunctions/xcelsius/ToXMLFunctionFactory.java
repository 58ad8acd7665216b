package com.priterio.reportformulacomponent.formulafunctions.xcelsius;

import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * Stand-in for the function that writes values as the XML that a flash (Xcelsius) object reads:
 * that XML is the flash engine's, which is not here, and nothing in the report shows its form, so
 * this factory offers no function.
 */
public class ToXMLFunctionFactory implements FormulaFunctionFactory
{
    private static final ToXMLFunctionFactory instance = new ToXMLFunctionFactory();

    private ToXMLFunctionFactory()
    {
    }

    public static ToXMLFunctionFactory getInstance()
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
}
