/*
 * Enum with one constant whose fromInt returns null for every value.
 */
package com.jalrolor.reports.commands;

public enum GroupNameKind
{
    DEFAULT;

    public static GroupNameKind fromInt(int value)
    {
        return null;
    }
}
