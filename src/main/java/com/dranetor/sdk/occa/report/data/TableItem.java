package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

public class TableItem
{

    private String m_name;
    private Strings m_qualifiedPath;
    private ITable m_table;
    private CatalogType m_type;

    public void setName(String value)
    {
        m_name = value;
    }

    public void setQualifiedPath(Strings value)
    {
        m_qualifiedPath = value;
    }

    public void setTable(ITable value)
    {
        m_table = value;
    }

    public void setType(CatalogType value)
    {
        m_type = value;
    }
}
