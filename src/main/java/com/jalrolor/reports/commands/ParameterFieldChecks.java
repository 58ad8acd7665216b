/*
 * validateBrowseField takes a report and a browse-field name and throws nothing.
 */
package com.jalrolor.reports.commands;

public class ParameterFieldChecks
{
    public static void validateBrowseField(ReportDocument2 reportDocument2, String text)
    {
    }
}
