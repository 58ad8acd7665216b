/*
 * Callbacks for printing a report source: started, progress with a page number and a percentage
 * done, complete, and cancelled.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.reportsource.IReportSource;

public interface IPrintProgressListener
{

    public void printingCancelled(IReportSource reportSource);

    public void printingComplete(IReportSource reportSource);

    public void printingProgress(IReportSource reportSource, int pageNumber, float percentageDone);

    public void printingStarted(IReportSource reportSource);
}
