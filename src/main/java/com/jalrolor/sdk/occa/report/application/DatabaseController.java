package com.jalrolor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.application.IReportClientDocument;

public class DatabaseController
{
    public boolean canExecuteSQL()
    {
        return false;
    }

    public IReportClientDocument getReportDocument()
    {
        return null;
    }
}
