package com.torvevia.reports.datamodel;

public class DFConnectionAuditInfo
{
    public static IDFConnectionAuditInfo create(String name, String name2, String name3) { return null; }
}
