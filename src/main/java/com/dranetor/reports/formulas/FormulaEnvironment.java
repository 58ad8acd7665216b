package com.dranetor.reports.formulas;

/**
 * What a formula evaluation runs in: its context, its client and its variables.
 */
public class FormulaEnvironment
{
    FormulaDefinitionBase formula;
    FormulaClient formulaClient;
    FormulaContext formulaContext;
    FormulaInfo formulaInfo;

    FormulaEnvironment(FormulaDefinitionBase formula, FormulaClient formulaClient, FormulaContext formulaContext, FormulaInfo formulaInfo)
    {
        this.formula = formula;
        this.formulaClient = formulaClient;
        this.formulaContext = formulaContext;
        this.formulaInfo = formulaInfo;
    }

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

    FormulaState formulaState;

    /**
     * The state of the evaluation that runs: the formula's, unless the environment has its own.
     */
    public FormulaState getFormulaState()
    {
        return this.formulaState != null || this.formulaInfo == null ? this.formulaState : this.formulaInfo.formulaState;
    }
}
