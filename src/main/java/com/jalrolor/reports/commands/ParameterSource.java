/*
 * Four source constants, where fromInt gives null for every integer code.
 */
package com.jalrolor.reports.commands;

public enum ParameterSource
{
    QUERY,
    TABLE,
    REPORT,
    LEGACY_QUERY;

    public static ParameterSource fromInt(int value)
    {
        return null;
    }
}
