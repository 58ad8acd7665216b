/*
 * getSourceKey gives null for any report, and isValid always answers false.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.databrowser.SourceKey;

public class ParameterSet
{
    public SourceKey getSourceKey(ReportDocument2 reportDocument2)
    {
        return null;
    }

    public boolean isValid()
    {
        return false;
    }
}
