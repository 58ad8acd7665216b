package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.value.ValueType;

/**
 * A field as a driver describes it: its name, the alias of its table, its kind, value type,
 * size, precision and attributes.
 */
public class FieldInfo
{
    public ValueType dataType = null;
    public FieldKind fieldKind = null;
    public Integer fieldSize = null;
    public Integer m_Attributes = null;
    public String m_Description = null;
    public String m_Name = null;
    public Integer m_Precision = null;
    public String m_TableAlias = null;
}
