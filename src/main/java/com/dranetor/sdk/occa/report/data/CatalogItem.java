package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * An item of a connection's catalog: a folder, with the items below it, or a table. Its qualified
 * path is the path of its parent followed by its own name.
 */
public class CatalogItem
{
    private String m_name;
    private Strings m_qualifiedPath;
    private CatalogType m_type;
    private CatalogItems m_children;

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

    public void setChildren(CatalogItems value)
    {
        m_children = value;
    }
}
