/*
 * Describes a foreign-key relation: the foreign-key table and its fields on one side, the
 * primary-key table and its fields on the other, and the field-link and table-join operators
 * between them. Every member starts null and is read and replaced only through its getter and
 * setter. Nothing checks that the two field lists match in length or that the tables hold those
 * fields.
 */
package com.dranetor.sdk.occa.report.data;

public class ForeignKeyInfo
{

    private Fields m_foreignKeyFields;
    private ITable m_foreignKeyTable;
    private Fields m_primaryKeyFields;
    private ITable m_primaryKeyTable;

    public void setForeignKeyFields(Fields value)
    {
        m_foreignKeyFields = value;
    }

    public void setForeignKeyTable(ITable value)
    {
        m_foreignKeyTable = value;
    }

    public void setPrimaryKeyFields(Fields value)
    {
        m_primaryKeyFields = value;
    }

    public void setPrimaryKeyTable(ITable value)
    {
        m_primaryKeyTable = value;
    }

    private FieldLinkOperator m_fieldLinkOperator;
    private TableJoinOperator m_tableJoinOperator;

    public void setFieldLinkOperator(FieldLinkOperator value)
    {
        m_fieldLinkOperator = value;
    }

    public void setTableJoinOperator(TableJoinOperator value)
    {
        m_tableJoinOperator = value;
    }

    public Fields getForeignKeyFields()
    {
        return m_foreignKeyFields;
    }

    public ITable getForeignKeyTable()
    {
        return m_foreignKeyTable;
    }

    public Fields getPrimaryKeyFields()
    {
        return m_primaryKeyFields;
    }

    public ITable getPrimaryKeyTable()
    {
        return m_primaryKeyTable;
    }

    public FieldLinkOperator getFieldLinkOperator()
    {
        return m_fieldLinkOperator;
    }

    public TableJoinOperator getTableJoinOperator()
    {
        return m_tableJoinOperator;
    }
}
