package com.dranetor.sdk.occa.report.data;

public class Alert implements IAlert
{

    private Object m_name;

    public Object getName()
    {
        return m_name;
    }
}
