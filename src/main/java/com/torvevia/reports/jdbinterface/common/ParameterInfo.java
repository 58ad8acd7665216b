package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

/**
 * A parameter or logon property as a database driver takes it: name, value, type and direction.
 */

public class ParameterInfo
{
    public CrystalValue currentValue = null;
    public ValueType dataType = null;
    public int m_Attributes = 0;
    public String m_Description = null;
    public String m_Name = null;
    public ParameterDirection parameterDirection = null;

    public ParameterInfo(String name, CrystalValue currentValue)
    {
        this.m_Name = name;
        this.currentValue = currentValue;
        this.dataType = currentValue == null ? null : currentValue.getValueType();
    }

    public ParameterInfo()
    {
    }
}
