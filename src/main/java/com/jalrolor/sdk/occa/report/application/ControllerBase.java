package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.sdk.occa.report.lib.ReportSDKException;
import java.util.EventObject;

public abstract class ControllerBase
{
    void addListener(IReportClientDocument document)
    {
    }

    void fireOnEvent(EventType type, EventObject event) throws ReportSDKException
    {
    }

    public Object getRemoteAgent()
    {
        return null;
    }
}
