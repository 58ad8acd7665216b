package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12GroupField {
    public com.jalrolor.reports.F.V12TopN getTopN() {
        return null;
    }

    public com.jalrolor.reports.F.RC ڡ() {
        return null;
    }

    public V12Field getField() {
        return null;
    }
}
