package com.dranetor.sdk.occa.report.data;

public class Alert implements IAlert
{

    private String m_name;

    public String getName()
    {
        return m_name;
    }
}
