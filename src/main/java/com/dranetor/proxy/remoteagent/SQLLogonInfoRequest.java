/*
 * Plain holder of a connection info object and a table alias. It has no checks, so either field
 * may be null, and each getter returns the stored reference as set.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.IConnectionInfo;

public class SQLLogonInfoRequest
{

    private IConnectionInfo m_connectionInfo;
    private String m_tableAlias;

    public IConnectionInfo getConnectionInfo()
    {
        return m_connectionInfo;
    }

    public String getTableAlias()
    {
        return m_tableAlias;
    }

    public void setConnectionInfo(IConnectionInfo value)
    {
        m_connectionInfo = value;
    }

    public void setTableAlias(String value)
    {
        m_tableAlias = value;
    }
}
