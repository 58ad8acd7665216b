package com.dranetor.reports.reportdefinition;

/**
 * Identifies the group selection formula of a report.
 */
public class GroupSelectionFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new GroupSelectionFormulaFieldID();

    private GroupSelectionFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
