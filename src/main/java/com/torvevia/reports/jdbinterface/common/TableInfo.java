package com.torvevia.reports.jdbinterface.common;

/**
 * A table as a driver describes it: its names, qualifiers, alias, type and flags.
 */
public class TableInfo implements Cloneable
{
    public String m_Alias = null;
    public String m_Description = null;
    public boolean m_IsConstant = false;
    public boolean m_IsLinkable = false;
    public String m_Name = null;
    public String m_OverriddenQualifiedName = null;
    public String m_QualifiedName = null;
    public String[] m_Qualifiers = null;
    public TableType m_Type = null;

    /**
     * A copy with its own qualifier array.
     */
    public TableInfo clone()
    {
        try
        {
            TableInfo copy = (TableInfo) super.clone();
            copy.m_Qualifiers = m_Qualifiers == null ? null : m_Qualifiers.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
