/*
 * A report element whose kind, as getKind gives it, is 0.
 */
package com.jalrolor.reports.commands;

public class SectionElement extends ReportElement2
{
    public int getKind()
    {
        return 0;
    }
}
