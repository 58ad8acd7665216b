/*
 * Four methods resolve this identifier against a read context to a FormulaField3, and each returns
 * null here until a subclass overrides it.
 */
package com.jalrolor.reports.commands;

public abstract class FieldIdentifierBase
{
    public FormulaField3 resolveFormula(ReadContext readContext)
    {
        return null;
    }

    public FormulaField3 resolve(ReadContext context)
    {
        return null;
    }

    public FormulaField3 resolveHandle(ReadContext readContext)
    {
        return null;
    }

    public FormulaField3 getFormulaField(ReadContext readContext)
    {
        return null;
    }
}
