/*
 * Names a field and its value type; each getter returns null, and ReportField inherits these
 * getters.
 */
package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

public class DatabaseField {
    public String getFullName() {
        return null;
    }

    public String getName() {
        return null;
    }

    public ValueType getValueType() {
        return null;
    }
}
