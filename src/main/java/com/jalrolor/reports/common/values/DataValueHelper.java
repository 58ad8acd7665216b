package com.jalrolor.reports.common.values;

import com.dranetor.reports.common.value.CrystalValue;

public class DataValueHelper {
    /**
     * The text a value is shown with; null for no value.
     */
    public static String toDisplayString(CrystalValue value) {
        return value == null ? null : CrystalValue.CrystalValueToString(value);
    }
}
