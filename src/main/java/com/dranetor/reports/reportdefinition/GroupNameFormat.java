/*
 * Numbers each format by its ordinal. from_int maps a number back, and a number outside the
 * constants' range throws.
 */
package com.dranetor.reports.reportdefinition;

public enum GroupNameFormat
{
    useConditionField;
    public int value()
    {
        return ordinal();
    }

    ;
    public static GroupNameFormat from_int(int value)
    {
        return values()[value];
    }
}
