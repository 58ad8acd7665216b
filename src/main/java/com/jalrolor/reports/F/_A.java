package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class _A extends V12Field {
    public Object A;

    public com.jalrolor.reports.F.V12ReportObject B;
}
