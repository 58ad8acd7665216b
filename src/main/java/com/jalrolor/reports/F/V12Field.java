package com.jalrolor.reports.F;

import com.dranetor.reports.common.value.ValueType;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12Field implements com.jalrolor.reports.C.V12Operand {
    public Object getFormulaValueType() {
        return null;
    }

    public ValueType getValueType() {
        return null;
    }
}
