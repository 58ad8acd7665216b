/*
 * Holds the Metric enum: three constants with no values attached.
 */
package com.jalrolor.reports.commands;

public class LayoutMetrics
{
    public enum Metric
    {
        ROW_GAP,
        ITEM_GAP,
        OFFSET_GAP;
    }
}
