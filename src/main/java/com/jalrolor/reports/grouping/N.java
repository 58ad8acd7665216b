package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class N {

    public static class _C {
        public int A() {
            return 0;
        }

        public int C() {
            return 0;
        }

        public int D() {
            return 0;
        }
    }

    public int B() {
        return 0;
    }

    public g B(int recordIndex) {
        return null;
    }

    public int B(int index, int span) {
        return 0;
    }

    public int C() {
        return 0;
    }

    public String E(int index) {
        return null;
    }

    public boolean F() {
        return false;
    }

    public Object G() {
        return null;
    }

    public CrystalValue G(int index) {
        return null;
    }

    public g H(int index) {
        return null;
    }

    public N._C I(int index) {
        return null;
    }

    public g J(int value) {
        return null;
    }

    public int K(int index) {
        return 0;
    }

    public g A(g range, int value) {
        return null;
    }
}
