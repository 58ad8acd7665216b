package com.torvevia.reports.datamodel;

import java.util.List;
import com.dranetor.reports.common.value.CrystalValue;

public class DFProperty implements IDFMProperty
{
    public CrystalValue getPasswordValue() { return null; }
    public Object getValue() { return null; }
    public boolean isPassword() { return false; }
    public List<IDFProperty> getChildProperties() { return null; }
}
