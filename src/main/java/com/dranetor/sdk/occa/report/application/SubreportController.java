package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class SubreportController
{

    private Object m_mainReport;

    public Object getMainReport()
    {
        return m_mainReport;
    }
}
