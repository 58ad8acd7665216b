package com.dranetor.reports.formulas.functions;

/**
 * A directory of formula functions that are collected from function factories.
 */
public class FunctionDirectoryWithFactories
{
    FormulaFunctionFactory[] functionFactoryList;

    /**
     * A directory of the functions of these factories.
     */
    public FunctionDirectoryWithFactories(FormulaFunctionFactory... functionFactoryList)
    {
        this.functionFactoryList = functionFactoryList;
    }

    public FormulaFunctionFactory[] getFunctionFactoryList()
    {
        return this.functionFactoryList;
    }
}
