/*
 * Three value views; getCode gives 0 for each of them.
 */
package com.jalrolor.reports.commands;

public enum ValueView
{
    SUMMARY_TEXT,
    FORMATTED,
    RAW_VALUE;

    public int getCode()
    {
        return 0;
    }
}
