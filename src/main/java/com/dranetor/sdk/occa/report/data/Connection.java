package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;

public class Connection implements IConnection
{

    private IConnectionInfo m_connectionInfo;
    private Object m_description;
    private String m_name;
    private NavigationHierarchyNodes m_navigationHierarchyNodes;
    private Fields<IParameterField> m_parameters;

    public IConnectionInfo getConnectionInfo()
    {
        return m_connectionInfo;
    }

    public Object getDescription()
    {
        return m_description;
    }

    public String getName()
    {
        return m_name;
    }

    public void setNavigationHierarchyNodes(NavigationHierarchyNodes value)
    {
        m_navigationHierarchyNodes = value;
    }

    public NavigationHierarchyNodes getNavigationHierarchyNodes()
    {
        return m_navigationHierarchyNodes;
    }

    public void setConnectionInfo(IConnectionInfo value)
    {
        m_connectionInfo = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setParameters(Fields<IParameterField> value)
    {
        m_parameters = value;
    }

    public IConnection clone(boolean deepCopy)
    {
        return (IConnection) CloneUtil.cloneFields(this, deepCopy);
    }

    public void setDescription(Object value)
    {
        m_description = value;
    }
}
