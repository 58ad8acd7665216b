package com.torvevia.reports.jdbinterface.common;

import com.dranetor.reports.common.value.CrystalValue;

public class ParameterInfo
{
    public CrystalValue currentValue = null;
    public Object dataType = null;
    public Object m_Attributes = null;
    public Object m_Description = null;
    public Object m_Name = null;
    public ParameterDirection parameterDirection = null;
    public ParameterInfo(String name, CrystalValue crystalValue) {
        this.name = name;
        this.crystalValue = crystalValue;
    }
    private String name;
    private CrystalValue crystalValue;
    public ParameterInfo() {
    }
}
