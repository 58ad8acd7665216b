package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.framework.IEnterprisePrincipal;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * A user logged on to a CMS: the logon token made for the user, the user's name and cluster, and
 * the session opened with the token, while there is one.
 */
class EnterprisePrincipal implements IEnterprisePrincipal
{
    private final String m_token;
    private final String m_name;
    private final String m_clusterName;
    private ISecuritySession m_session;

    EnterprisePrincipal(String token, String name, String clusterName)
    {
        m_token = token;
        m_name = name;
        m_clusterName = clusterName;
    }

    public String getName()
    {
        return m_name;
    }

    public String getClusterName()
    {
        return m_clusterName;
    }

    public String getToken()
    {
        return m_token;
    }

    public ISecuritySession getSession()
    {
        return m_session;
    }

    public void setSession(ISecuritySession session)
    {
        m_session = session;
    }

    public String toString()
    {
        return "(EnterprisePrincipal:name=" + m_name + ",cluster=" + m_clusterName + ")";
    }
}
