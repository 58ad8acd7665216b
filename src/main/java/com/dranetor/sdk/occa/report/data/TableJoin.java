/*
 * Describes a join between two tables, with the field links, join operator and enforcement that
 * apply to it. Each member is stored and returned as given, with no checks.
 */
package com.dranetor.sdk.occa.report.data;

public class TableJoin implements ITableJoin
{

    /**
     * The tables are named by alias, not held by reference; Tables.findTableByAlias resolves an
     * alias to its table.
     */
    private String m_sourceTableAlias;
    private String m_targetTableAlias;
    private TableJoinEnforced m_enforceJoin;
    private FieldLinks m_fieldLinks;
    /**
     * Holds one TableJoinOperator; its codes are powers of two, from 1 to 512.
     */
    private TableJoinOperator m_joinOperator;

    public String getSourceTableAlias()
    {
        return m_sourceTableAlias;
    }

    public String getTargetTableAlias()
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

    public TableJoinEnforced getEnforceJoin()
    {
        return m_enforceJoin;
    }

    public FieldLinks getFieldLinks()
    {
        return m_fieldLinks;
    }

    public TableJoinOperator getJoinOperator()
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
