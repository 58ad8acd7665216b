package com.dranetor.reports.reportdefinition;

public class ViewTimeRecordSelectionFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
