/*
 * Holds the ReportObject2 passed to its constructor; no accessor exposes it.
 */
package com.jalrolor.reports.commands.notifications;

import com.jalrolor.reports.commands.ReportObject2;

public class ReportObjectNotification
{
    private ReportObject2 reportObject2;

    public ReportObjectNotification(ReportObject2 reportObject2)
    {
        this.reportObject2 = reportObject2;
    }
}
