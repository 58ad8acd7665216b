package com.dranetor.reports.reportdefinition;

public class SavedDataSelectionFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
