package com.dranetor.sdk.occa.report.application;

public class ReportDefController
{

    private Object m_reportObjectController;

    public Object getReportObjectController()
    {
        return m_reportObjectController;
    }
}
