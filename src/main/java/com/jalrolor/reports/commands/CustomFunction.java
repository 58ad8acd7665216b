package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.formulas.FormulaDefinition;

/**
 * A custom function of the report: a named formula with a syntax and a result type. Its text and
 * syntax change as any formula's do (ChangeCustomFunctionTextCommand).
 */
public abstract class CustomFunction extends FormulaBase
{
    private FormulaValueType returnType;

    protected CustomFunction(ReportContext2 context, String name)
    {
        super(context, name, Message2.FORMULA);
    }

    public void setSyntax(FormulaDefinition.FormulaSyntax syntax)
    {
        setFormulaText(getText(), syntax);
    }

    public FormulaValueType getReturnType()
    {
        return this.returnType;
    }

    public void setReturnType(FormulaValueType returnType)
    {
        this.returnType = returnType;
    }
}
