/*
 * Two message kinds, STANDARD and AREA_SPACING, with a pair of integer-code conversions.
 */
package com.jalrolor.reports.commands;

public enum Message2
{
    STANDARD,
    AREA_SPACING;

    public int getValue()
    {
        return 0;
    }

    public static FormulaFieldBase.Message2 fromInt(int value)
    {
        return null;
    }
}
