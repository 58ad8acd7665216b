package com.jalrolor.reports.E;

import java.util.List;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class IA {

    /**
     * An object's entry: the print-time record number it was saved at, and the object.
     */
    public static class _A {
        public int A;
        public com.jalrolor.reports.F.hA B;
    }

    public com.jalrolor.reports.F.CC A(com.jalrolor.reports.F.EH crossTab, int printTimeRecordNumber) {
        return null;
    }

    public com.jalrolor.reports.F.CC A(com.jalrolor.reports.F.$G chart, int printTimeRecordNumber) {
        return null;
    }

    public List<com.jalrolor.reports.E.CA> ֆ() {
        return null;
    }

    public List<com.jalrolor.reports.E.IA._A> և() {
        return null;
    }
}
