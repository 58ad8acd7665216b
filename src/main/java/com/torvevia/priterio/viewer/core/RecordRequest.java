package com.torvevia.priterio.viewer.core;

public class RecordRequest
{
    public int getCommand() { return 0; }
    public int[] getDrillDownGroupPath() { return null; }
    public int getPageN() { return 0; }
}
