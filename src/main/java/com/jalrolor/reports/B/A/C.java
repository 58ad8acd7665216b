package com.jalrolor.reports.B.A;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class C {
    public com.jalrolor.reports.F.V12Field getEndField() {
        return null;
    }

    public com.jalrolor.reports.F.V12Field getStartField() {
        return null;
    }
}
