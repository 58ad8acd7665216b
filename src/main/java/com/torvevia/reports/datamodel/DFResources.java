package com.torvevia.reports.datamodel;

public class DFResources
{
    public static Object getFactory() { return null; }
}
