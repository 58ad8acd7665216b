package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

public class TableField extends AggregatableField {
    public int getAttributes() {
        return 0;
    }

    public String getDescription() {
        return null;
    }

    public int getFieldSize() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public int getPrecision() {
        return 0;
    }

    public ValueType getValueType() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }
}
