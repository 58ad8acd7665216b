package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12CrossTab implements V12ReportObject {

    public String getName() {
        return null;
    }

    public static class _A {
        public V12ReadContext গ() {
            return null;
        }
    }

    public com.jalrolor.reports.F.V12CrossTabCell getCell(int row, int col) {
        return null;
    }

    public com.jalrolor.reports.F.V12GroupField getRowGroupField(int i) {
        return null;
    }

    public com.jalrolor.reports.F.V12GroupField getColumnGroupField(int i) {
        return null;
    }

    public _A ä() {
        return null;
    }

    public int getNColumnGroups() {
        return 0;
    }

    public int getNRowGroups() {
        return 0;
    }

    public int ƨ() {
        return 0;
    }
}
