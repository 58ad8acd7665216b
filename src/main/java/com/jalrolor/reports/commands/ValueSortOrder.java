/*
 * A class whose static fromInt takes an int code, returning null.
 */
package com.jalrolor.reports.commands;

public class ValueSortOrder
{
    public static ValueSortOrder fromInt(int value)
    {
        return null;
    }
}
