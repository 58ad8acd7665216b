package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

public class CatalogItem
{

    private String m_name;
    private Strings m_qualifiedPath;
    private CatalogType m_type;

    public String getName()
    {
        return m_name;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setQualifiedPath(Strings value)
    {
        m_qualifiedPath = value;
    }

    public void setType(CatalogType value)
    {
        m_type = value;
    }
}
