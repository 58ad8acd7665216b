package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.reportsource.IReportSource;

public interface IPrintProgressListener
{

    public void printingCancelled(IReportSource arg0);

    public void printingComplete(IReportSource arg0);

    public void printingProgress(IReportSource arg0, int arg1, float arg2);

    public void printingStarted(IReportSource arg0);
}
