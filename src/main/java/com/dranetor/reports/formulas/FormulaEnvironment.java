package com.dranetor.reports.formulas;

/**
 * What a formula evaluation runs in: its context, its client and its variables.
 */
public class FormulaEnvironment
{
    private FormulaDefinitionBase formula;
    private FormulaClient formulaClient;
    private FormulaContext formulaContext;
    private FormulaInfo formulaInfo;

    public FormulaDefinitionBase getFormula()
    {
        return this.formula;
    }

    public FormulaClient getFormulaClient()
    {
        return this.formulaClient;
    }

    public FormulaContext getFormulaContext()
    {
        return this.formulaContext;
    }

    public FormulaInfo getFormulaInfo()
    {
        return this.formulaInfo;
    }

    private FormulaState formulaState;

    FormulaState getFormulaState()
    {
        return this.formulaState;
    }
}
