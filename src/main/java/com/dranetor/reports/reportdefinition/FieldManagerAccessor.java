package com.dranetor.reports.reportdefinition;

public class FieldManagerAccessor
{
    public FieldManagerAccessor(IFieldManager fieldManager)
    {
    }
}
