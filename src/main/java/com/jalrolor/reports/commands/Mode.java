/*
 * Two modes, NORMAL and CUMULATIVE, each with an integer code.
 */
package com.jalrolor.reports.commands;

public enum Mode
{
    NORMAL,
    CUMULATIVE;

    public int getCode()
    {
        return 0;
    }
}
