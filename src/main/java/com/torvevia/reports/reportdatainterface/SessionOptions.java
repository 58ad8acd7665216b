package com.torvevia.reports.reportdatainterface;

public class SessionOptions
{
    public SessionOptions(Object object, Object object2, int value, boolean flag, boolean flag2) {
        this.object = object;
        this.object2 = object2;
        this.value = value;
        this.flag = flag;
        this.flag2 = flag2;
    }
    /** The group path whose records the session gives: all of them where it is null. */
    Object getGroupPath() {
        return object;
    }
    private Object object;
    private Object object2;
    private int value;
    private boolean flag;
    private boolean flag2;
}
