/*
 * Holds an Axis enum whose only constant is COLUMN.
 */
package com.jalrolor.reports.commands;

public class FormatArea
{
    public enum Axis
    {
        COLUMN;
    }
}
