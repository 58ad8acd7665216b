package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public class DetailedConnectionProperty extends ConnectionProperty {

    public String getLocalizedName() {
        return null;
    }

    public CrystalValue getLogonValue() {
        return null;
    }

    public boolean isLogonProperty() {
        return false;
    }
}
