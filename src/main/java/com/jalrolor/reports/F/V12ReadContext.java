package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ReadContext {
    public com.jalrolor.reports.F.V12SummaryField getField(int i) {
        return null;
    }

    public int getNFields() {
        return 0;
    }
}
