/*
 * Every format request reports kind 0, and getName returns null.
 */
package com.jalrolor.reports.commands;

public class ReportFormatter
{
    public static class FormatRequest
    {
        public int getKind()
        {
            return 0;
        }
    }

    public String getName()
    {
        return null;
    }
}
