package com.dranetor.sdk.occa.report.data;

/**
 * A table of a connection's catalog.
 */
public class TableItem extends CatalogItem
{
    private ITable m_table;

    public void setTable(ITable value)
    {
        m_table = value;
    }
}
