package com.torvevia.reports.jdbinterface.common;

public class TableInfo
{
    public String m_Alias = "m_Alias";
    public String m_Description = "m_Description";
    public boolean m_IsConstant = false;
    public boolean m_IsLinkable = false;
    public String m_Name = "m_Name";
    public String m_OverriddenQualifiedName = "m_OverriddenQualifiedName";
    public String m_QualifiedName = "m_QualifiedName";
    public String[] m_Qualifiers = null;
    public TableType m_Type = null;
}
