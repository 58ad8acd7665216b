package com.dranetor.sdk.occa.report.data;

public class Table implements ITable
{

    private String m_alias;
    private IConnection m_connection;
    private IConnectionInfo m_connectionInfo;
    private Fields<IField> m_dataFields;
    private String m_description;
    private boolean m_isLinkable;
    private String m_name;
    private String m_qualifiedName;
    private int m_tableType;

    public String getAlias()
    {
        return m_alias;
    }

    public IConnection getConnection()
    {
        return m_connection;
    }

    public IConnectionInfo getConnectionInfo()
    {
        return m_connectionInfo;
    }

    public Fields<IField> getDataFields()
    {
        return m_dataFields;
    }

    public String getDescription()
    {
        return m_description;
    }

    public boolean getIsLinkable()
    {
        return m_isLinkable;
    }

    public String getName()
    {
        return m_name;
    }

    public String getQualifiedName()
    {
        return m_qualifiedName;
    }

    public int getTableType()
    {
        return m_tableType;
    }

    public void setAlias(String value)
    {
        m_alias = value;
    }

    public void setConnection(IConnection value)
    {
        m_connection = value;
    }

    public void setDataFields(Fields<IField> value)
    {
        m_dataFields = value;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public void setIsLinkable(boolean value)
    {
        m_isLinkable = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setQualifiedName(String value)
    {
        m_qualifiedName = value;
    }

    public void setTableType(int value)
    {
        m_tableType = value;
    }
}
