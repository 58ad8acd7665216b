package com.jalrolor.reports.B;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12CrossTabValueGrid extends com.jalrolor.reports.F.V12ValueGrid {
    public CrystalValue getValue(com.jalrolor.reports.F.V12Field field, com.jalrolor.reports.B.V12GridCell cell) {
        return null;
    }

    public com.jalrolor.reports.B.V12GroupEntry getRowEntry(int row, boolean flag) {
        return null;
    }

    public com.jalrolor.reports.B.V12GroupEntry getColumnEntry(int col, boolean flag) {
        return null;
    }

    public com.jalrolor.reports.B.V12GridCell getCell(int row, int col) {
        return null;
    }

    public int getNRowGroups() {
        return 0;
    }

    public int getNColumnGroups() {
        return 0;
    }
}
