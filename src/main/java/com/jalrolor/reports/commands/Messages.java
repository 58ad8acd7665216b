/*
 * A static access point, getBundle, that yields a ReportParams bundle.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportParams;

public class Messages
{
    public static ReportParams getBundle()
    {
        return null;
    }
}
