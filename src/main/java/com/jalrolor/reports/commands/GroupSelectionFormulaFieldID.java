/*
 * Provides the single shared identifier whose lookup returns the report document's group selection
 * formula.
 */
package com.jalrolor.reports.commands;

public class GroupSelectionFormulaFieldID extends FieldIdentifierBase
{
    private static final GroupSelectionFormulaFieldID INSTANCE;

    private GroupSelectionFormulaFieldID()
    {
    }

    @Override
    public String toString()
    {
        return "GroupSelectionFormulaFieldID";
    }

    public static GroupSelectionFormulaFieldID getInstance()
    {
        return INSTANCE;
    }

    @Override
    public FormulaField3 getFormulaField(ReadContext readContext)
    {
        // Goes from the read context to its report document, then fetches that document's group
        // selection formula.
        return readContext.getReportDocument().getGroupSelectionFormula();
    }

    static
    {
        // Built once in the static initializer; getInstance always returns this same object.
        INSTANCE = new GroupSelectionFormulaFieldID();
    }
}
