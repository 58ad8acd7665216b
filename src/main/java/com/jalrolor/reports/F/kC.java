package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class kC extends IB._B {
    public com.jalrolor.reports.F.V12GroupField getGroupField() {
        return null;
    }
}
