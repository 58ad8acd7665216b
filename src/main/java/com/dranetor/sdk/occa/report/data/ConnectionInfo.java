package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;

import com.torvevia.reports.datamodel.DataSourceLanguageLevel;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class ConnectionInfo implements IConnectionInfo
{

    private PropertyBag m_attributes;
    private ConnectionInfoKind m_kind;
    private String m_password;
    private String m_userName;

    public void setAttributes(PropertyBag value)
    {
        m_attributes = value;
    }

    public void setKind(ConnectionInfoKind value)
    {
        m_kind = value;
    }

    public void setPassword(String value)
    {
        m_password = value;
    }

    public void setUserName(String value)
    {
        m_userName = value;
    }

    private boolean m_managedRelationalConnection;

    public PropertyBag getAttributes()
    {
        return m_attributes;
    }

    public ConnectionInfoKind getKind()
    {
        return m_kind;
    }

    public String getPassword()
    {
        return m_password;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public boolean isManagedRelationalConnection()
    {
        return m_managedRelationalConnection;
    }

    public IConnectionInfo clone(boolean deepCopy)
    {
        return (IConnectionInfo) CloneUtil.cloneFields(this, deepCopy);
    }

    private DataSourceLanguageLevel m_dataSourceLanguageLevel;

    public void setDataSourceLanguageLevel(DataSourceLanguageLevel value)
    {
        m_dataSourceLanguageLevel = value;
    }

    private boolean m_universeConnection;

    public boolean isUniverseConnection()
    {
        return m_universeConnection;
    }
}
