/*
 * A summary's context, which gives its area pair through getAreaPair.
 */
package com.jalrolor.reports.commands;

public class SummaryContext
{
    public AreaPair2 getAreaPair()
    {
        return null;
    }
}
