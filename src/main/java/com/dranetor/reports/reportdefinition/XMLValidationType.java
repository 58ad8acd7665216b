package com.dranetor.reports.reportdefinition;

public enum XMLValidationType
{
    ;
    static XMLValidationType from_int(int index)
    {
        return values()[index];
    }
}
