package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

public class DatabaseFieldInfo {
    public String getFullName() {
        return null;
    }

    public int getLength() {
        return 0;
    }

    public Object getTableAlias() {
        return null;
    }

    public ValueType getValueType() {
        return null;
    }
}
