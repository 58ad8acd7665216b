package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

public class ConnectionParameter {
    public Object allowsMultipleValues() {
        return null;
    }

    public Object allowsRanges() {
        return null;
    }

    public Object getAttributes() {
        return null;
    }

    public ValueType getBaseValueType() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public Object getDirection() {
        return null;
    }

    public int getFieldSize() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public Object getPrecision() {
        return null;
    }

    public boolean isNullable() {
        return false;
    }

    public boolean isOffline() {
        return false;
    }
}
