package com.jalrolor.reports.F;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class V12ChartType {
    public boolean numericAxis;

    public int type;

    public boolean dateAxis;
}
