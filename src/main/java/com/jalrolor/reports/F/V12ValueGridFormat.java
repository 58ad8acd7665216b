package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ValueGridFormat {
    public com.jalrolor.reports.F.V12SummaryField getSummaryField(int planeIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12Field getConditionField(int fieldIndex) {
        return null;
    }

    public com.jalrolor.reports.F.BG getType() {
        return null;
    }

    public int getNSummaryFields() {
        return 0;
    }

    public int getNConditionFields() {
        return 0;
    }
}
