package com.torvevia.reports.reportdatainterface;

public class SessionOptions
{
    public SessionOptions(Object groupPath, Object reportAlerts, int publicGroupPathLength, boolean flag, boolean flag2) {
        this.groupPath = groupPath;
        this.reportAlerts = reportAlerts;
        this.publicGroupPathLength = publicGroupPathLength;
        this.flag = flag;
        this.flag2 = flag2;
    }
    /** The group path whose records the session gives: all of them where it is null. */
    Object getGroupPath() {
        return groupPath;
    }
    private Object groupPath;
    private Object reportAlerts;
    private int publicGroupPathLength;
    private boolean flag;
    private boolean flag2;
}
