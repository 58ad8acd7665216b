package com.dranetor.sdk.occa.report.data;

public class ConnectionType
{

    private Object m_description;
    private Object m_driverName;
    private Object m_serverType;

    public Object getDescription()
    {
        return m_description;
    }

    public Object getDriverName()
    {
        return m_driverName;
    }

    public Object getServerType()
    {
        return m_serverType;
    }
}
