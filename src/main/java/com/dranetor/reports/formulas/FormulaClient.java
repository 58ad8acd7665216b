package com.dranetor.reports.formulas;

/**
 * The owner of a formula environment, which the functions may ask about the report.
 */
public interface FormulaClient
{
    FormulaVariableManager getGlobalVariableManager();

    /**
     * The field that formula text names, such as {Orders.Amount}, {@Profit}, {?Country},
     * {#Running Total}, {%SQL Expression} or a special field such as PageNumber; null where the
     * client knows no field by the text.
     */
    default OperandField findOperandField(String formulaForm)
    {
        return null;
    }
}
