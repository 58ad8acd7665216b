package com.dranetor.reports.reportdefinition;

public class GroupSelectionFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
