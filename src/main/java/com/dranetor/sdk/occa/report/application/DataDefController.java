package com.dranetor.sdk.occa.report.application;

public class DataDefController
{

    private Object m_alertController;

    public Object getAlertController()
    {
        return m_alertController;
    }
}
