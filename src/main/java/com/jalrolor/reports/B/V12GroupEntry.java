package com.jalrolor.reports.B;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12GroupEntry {
    public int A() {
        return 0;
    }

    public com.jalrolor.reports.F.IB._A A(com.jalrolor.reports.F.V12CrossTab obj12) {
        return null;
    }

    public CrystalValue B() {
        return null;
    }

    public com.jalrolor.reports.B.V12GroupEntry C() {
        return null;
    }

    public int D() {
        return 0;
    }

    public GroupPath E() {
        return null;
    }

    public boolean F() {
        return false;
    }

    public CrystalValue H() {
        return null;
    }

    public CrystalValue I() {
        return null;
    }

    public int L() {
        return 0;
    }

    public com.jalrolor.reports.F.ZI._K M() {
        return null;
    }
}
