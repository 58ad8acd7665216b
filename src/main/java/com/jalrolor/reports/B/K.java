package com.jalrolor.reports.B;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class K extends com.jalrolor.reports.F.CC {
    public CrystalValue A(com.jalrolor.reports.F.jG field, com.jalrolor.reports.B.N cell) {
        return null;
    }

    public com.jalrolor.reports.B.I A(int row, boolean flag) {
        return null;
    }

    public com.jalrolor.reports.B.I B(int col, boolean flag) {
        return null;
    }

    public com.jalrolor.reports.B.N G(int i, int j) {
        return null;
    }

    public int s() {
        return 0;
    }

    public int y() {
        return 0;
    }
}
