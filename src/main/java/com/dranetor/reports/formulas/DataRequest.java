package com.dranetor.reports.formulas;

/**
 * A request for a value that the formula context looks up for a formula.
 */
public class DataRequest
{
    String formulaForm;

    public String getFormulaForm()
    {
        return this.formulaForm;
    }
}
