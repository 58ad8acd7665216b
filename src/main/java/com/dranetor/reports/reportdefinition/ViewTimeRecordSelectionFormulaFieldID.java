package com.dranetor.reports.reportdefinition;

/**
 * Identifies the view time record selection formula of a report.
 */
public class ViewTimeRecordSelectionFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new ViewTimeRecordSelectionFormulaFieldID();

    private ViewTimeRecordSelectionFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
