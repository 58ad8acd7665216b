package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.F.IB;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class ContextNode {
    public Object C() {
        return null;
    }

    public boolean F() {
        return false;
    }

    public CrystalValue getValue() {
        return null;
    }

    public com.jalrolor.reports.F.IB._A A(IB iB) {
        return null;
    }
}
