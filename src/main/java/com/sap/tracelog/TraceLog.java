package com.sap.tracelog;

public class TraceLog
{
    public static final TraceLog M = new TraceLog();
    public Object title(String name) { return null; }
}
