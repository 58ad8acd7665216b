/*
 * A report component whose only kind is DOCUMENT; getKind always returns null.
 */
package com.jalrolor.reports.commands;

public class ReportComponent
{
    public enum Kind
    {
        DOCUMENT;
    }

    public Object getKind()
    {
        return null;
    }
}
