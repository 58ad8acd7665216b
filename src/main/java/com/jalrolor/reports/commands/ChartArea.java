/*
 * A chart area that gives a chart part as its parent.
 */
package com.jalrolor.reports.commands;

public class ChartArea
{
    public ChartPart getParent()
    {
        return null;
    }
}
