package com.torvevia.reports.jdbinterface.common;

public class FieldInfo
{
    public Object dataType = null;
    public Object fieldKind = null;
    public Object fieldSize = null;
    public Object m_Attributes = null;
    public Object m_Precision = null;
}
