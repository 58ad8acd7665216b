package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ValueGridFormat {
    public com.jalrolor.reports.F.V12SummaryField Ç(int planeIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12Field È(int fieldIndex) {
        return null;
    }

    public com.jalrolor.reports.F.BG ǧ() {
        return null;
    }

    public int ǩ() {
        return 0;
    }

    public int Ǫ() {
        return 0;
    }
}
