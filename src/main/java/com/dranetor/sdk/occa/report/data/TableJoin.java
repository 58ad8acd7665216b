package com.dranetor.sdk.occa.report.data;

public class TableJoin implements ITableJoin
{

    private Object m_sourceTableAlias;
    private Object m_targetTableAlias;
    private TableJoinEnforced m_enforceJoin;
    private FieldLinks m_fieldLinks;
    private TableJoinOperator m_joinOperator;

    public Object getSourceTableAlias()
    {
        return m_sourceTableAlias;
    }

    public Object getTargetTableAlias()
    {
        return m_targetTableAlias;
    }

    public void setEnforceJoin(TableJoinEnforced value)
    {
        m_enforceJoin = value;
    }

    public void setFieldLinks(FieldLinks value)
    {
        m_fieldLinks = value;
    }

    public void setJoinOperator(TableJoinOperator value)
    {
        m_joinOperator = value;
    }

    public Object getEnforceJoin()
    {
        return m_enforceJoin;
    }

    public Object getFieldLinks()
    {
        return m_fieldLinks;
    }

    public Object getJoinOperator()
    {
        return m_joinOperator;
    }

    public void setSourceTableAlias(String value)
    {
        m_sourceTableAlias = value;
    }

    public void setTargetTableAlias(String value)
    {
        m_targetTableAlias = value;
    }
}
