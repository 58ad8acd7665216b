package com.dranetor.reports.reportdefinition;

/**
 * Identifies the record selection formula of a report.
 */
public class RecordSelectionFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new RecordSelectionFormulaFieldID();

    private RecordSelectionFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
