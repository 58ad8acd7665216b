package com.jalrolor.reports.F;


/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12Chart implements V12ReportObject {

    public String getName() {
        return null;
    }

    public static class _A {
        public V12ChartType ¥() {
            return null;
        }
    }

    public com.jalrolor.reports.F.V12ValueGridFormat getValueGridFormat() {
        return null;
    }

    public _A ť() {
        return null;
    }
}
