/*
 * hasMissingValues returns false for every instance, as no state is declared.
 */
package com.jalrolor.reports.commands;

public class ReportObjectSet
{
    public boolean hasMissingValues()
    {
        return false;
    }
}
