package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * A table of the report that a check of the database found changed: the table as its database
 * now gives it, the data parameters that it lost and those that it has. A check maps no fields.
 */
public class TableChangeFeedback implements ITableChangeFeedback
{
    private final String m_tableAlias;
    private final ITable m_targetTable;
    private final Strings m_missingDataParams;
    private final Fields<IParameterField> m_newAndExistingDataParams;

    public TableChangeFeedback(String tableAlias, ITable targetTable, Strings missingDataParams, Fields<IParameterField> newAndExistingDataParams)
    {
        m_tableAlias = tableAlias;
        m_targetTable = targetTable;
        m_missingDataParams = missingDataParams;
        m_newAndExistingDataParams = newAndExistingDataParams;
    }

    public FieldMappingInfos getFieldMappingInfos()
    {
        return null;
    }

    public Strings getMissingDataParams()
    {
        return m_missingDataParams;
    }

    public Fields<IParameterField> getNewAndExistingDataParams()
    {
        return m_newAndExistingDataParams;
    }

    public String getTableAlias()
    {
        return m_tableAlias;
    }

    public ITable getTargetTable()
    {
        return m_targetTable;
    }
}
