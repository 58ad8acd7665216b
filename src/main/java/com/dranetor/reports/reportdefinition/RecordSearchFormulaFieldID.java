package com.dranetor.reports.reportdefinition;

public class RecordSearchFormulaFieldID extends FieldID
{
    private static FieldID fieldID;

    static FieldID getFieldID()
    {
        return fieldID;
    }
}
