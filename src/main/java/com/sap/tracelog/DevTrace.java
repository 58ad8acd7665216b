package com.sap.tracelog;

public class DevTrace
{
    public static final DevTrace DEBUG = new DevTrace();
    public static final DevTrace ERROR = new DevTrace();
    public static final DevTrace INFO = new DevTrace();
    public static final DevTrace PATH = new DevTrace();
    public EventInfo unit(String name) { return null; }
}
