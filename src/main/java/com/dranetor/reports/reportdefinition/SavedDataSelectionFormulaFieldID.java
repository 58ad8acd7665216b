package com.dranetor.reports.reportdefinition;

/**
 * Identifies the saved data selection formula of a report.
 */
public class SavedDataSelectionFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new SavedDataSelectionFormulaFieldID();

    private SavedDataSelectionFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
