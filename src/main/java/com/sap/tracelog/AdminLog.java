package com.sap.tracelog;

public class AdminLog
{
    public static final AdminLog ERROR = new AdminLog();
    public static final AdminLog FATAL = new AdminLog();
    public static final AdminLog INFO = new AdminLog();
    public static final AdminLog WARNING = new AdminLog();
    public EventInfo unit(String name) { return null; }
}
