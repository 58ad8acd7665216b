package com.torvevia.reports.jdbinterface.common;

public class LogonParameterInfo
{
    public Object currentValue = null;
    public Object dataType = null;
    public Object fieldKind = null;
    public Object m_Attributes = null;
    public Object m_Name = null;
    public void addChildParameter(LogonParameterInfo logonParameterInfo) { }
}
