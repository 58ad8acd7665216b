package com.jalrolor.reports.F;

import com.dranetor.reports.common.value.ValueType;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12SummaryField extends V12Field {

    public com.jalrolor.reports.F.V12Field о() {
        return null;
    }

    public Object getOwner() {
        return null;
    }
}
