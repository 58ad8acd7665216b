package com.dranetor.reports.formulas.functions;

/**
 * A directory of formula functions that are collected from function factories.
 */
public class FunctionDirectoryWithFactories
{
    FormulaFunctionFactory[] functionFactoryList;

    public FormulaFunctionFactory[] getFunctionFactoryList()
    {
        return this.functionFactoryList;
    }
}
