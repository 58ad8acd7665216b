package com.dranetor.reports.reportdefinition;

/**
 * Identifies the record search formula of a report.
 */
public class RecordSearchFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new RecordSearchFormulaFieldID();

    private RecordSearchFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
