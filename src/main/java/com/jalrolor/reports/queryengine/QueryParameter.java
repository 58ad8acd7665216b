/*
 * Describes a query parameter's name, prompt, type and default, and whether it is nullable,
 * optional or multi-valued. Each getter returns null or false, so callers get no name and no
 * prompt text.
 */
package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public class QueryParameter {
    public CrystalValue getDefaultValue() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getPromptText() {
        return null;
    }

    public ValueType getValueType() {
        return null;
    }

    public boolean isMultiValue() {
        return false;
    }

    public boolean isNullable() {
        return false;
    }

    public boolean isOptional() {
        return false;
    }
}
