package com.dranetor.reports.reportdefinition;

public class GroupSearchFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
