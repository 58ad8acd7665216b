package com.dranetor.reports.reportdefinition;

public class RecordSelectionFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
