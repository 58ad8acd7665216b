package com.torvevia.reports.datamodel;

public enum DFConnectionType
{
    DSL, QUERY_ENGINE;
    public static DFConnectionType lookupConnectionTypeByDll(String name) { return null; }
}
