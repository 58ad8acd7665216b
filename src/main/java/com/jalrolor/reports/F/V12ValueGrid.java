package com.jalrolor.reports.F;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ValueGrid {

    public static class _A {
        public CrystalValue A;
    }

    public static class _B {
        public Object A;

        public int B;
    }

    public _A A(int planeIndex, int v12DataIndex) {
        return null;
    }

    public CrystalValue A(int v12DataRow, int v12DataColumn, int v12DataPage) {
        return null;
    }

    public _A B(int planeIndex, int v12DataIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid._B C(int value, int value2) {
        return null;
    }

    public CrystalValue I(int v12DataIndex) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid._B J(int row) {
        return null;
    }

    public com.jalrolor.reports.F.V12ValueGrid._B K(int col) {
        return null;
    }

    public CrystalValue L(int v12DataIndex) {
        return null;
    }

    public void u() {
    }

    public int w() {
        return 0;
    }

    public int x() {
        return 0;
    }

    public int z() {
        return 0;
    }

    public int ¢() {
        return 0;
    }
}
