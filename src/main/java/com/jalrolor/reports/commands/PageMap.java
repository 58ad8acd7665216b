/*
 * Keeps only the ReportDocument2 it is constructed with, and has no methods.
 */
package com.jalrolor.reports.commands;

public class PageMap
{
    private ReportDocument2 reportDocument2;

    public PageMap(ReportDocument2 reportDocument2)
    {
        this.reportDocument2 = reportDocument2;
    }
}
