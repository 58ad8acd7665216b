package com.dranetor.reports.reportdefinition;

public class FieldGrid
{
    public enum FieldGridArrangementType
    {
        ;
    }
}
