package com.dranetor.reports.reportdefinition;

/**
 * Identifies the group search formula of a report.
 */
public class GroupSearchFormulaFieldID extends FieldID
{
    private static final FieldID fieldID = new GroupSearchFormulaFieldID();

    private GroupSearchFormulaFieldID()
    {
        super(null);
    }

    public static FieldID getFieldID()
    {
        return fieldID;
    }
}
