/*
 * Describes a parameter's name, type, size, precision, direction, default and flags. Each method
 * here returns null, 0 or false, and callers receive that value unless a subclass overrides the
 * method.
 */
package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;

public class DataParameter {
    /**
     * False means one value only; allowsRanges likewise reports that ranges are not allowed.
     */
    public boolean allowsMultipleValues() {
        return false;
    }

    public boolean allowsRanges() {
        return false;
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

    public String getFullName() {
        return null;
    }

    public String getName() {
        return null;
    }

    public int getPrecision() {
        return 0;
    }

    public boolean isConstant() {
        return false;
    }

    public boolean isNullable() {
        return false;
    }
}
