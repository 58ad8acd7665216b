/*
 * from_int returns the constant at that position of values().
 */
package com.dranetor.reports.reportdefinition;

public enum XMLValidationType
{
    ;
    public static XMLValidationType from_int(int index)
    {
        return values()[index];
    }
}
