/*
 * Running total fields by count and index; it reports zero fields.
 */
package com.jalrolor.reports.commands;

public class RunningTotalFieldList
{
    public int getCount()
    {
        return 0;
    }

    public RunningTotalField get(int value)
    {
        return null;
    }
}
