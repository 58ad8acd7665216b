package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.formula.Formula;

/**
 * A custom function of the report: a named formula with a syntax and a result type.
 */
public abstract class CustomFunction extends FormulaField3
{
    private Formula.SyntaxType syntax;
    private FormulaValueType returnType;

    protected CustomFunction(ReportContext2 context)
    {
        super(context);
    }

    public Formula.SyntaxType getSyntax()
    {
        return this.syntax;
    }

    public void setSyntax(Formula.SyntaxType syntax)
    {
        this.syntax = syntax;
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
