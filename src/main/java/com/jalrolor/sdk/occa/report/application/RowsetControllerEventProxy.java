package com.jalrolor.sdk.occa.report.application;

public class RowsetControllerEventProxy
{
    public Object m_RowsetController;

    public void addListener(IReportClientDocument iReportClientDocument)
    {
    }

    public void removeListener(Object object)
    {
    }
}
