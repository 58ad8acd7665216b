package com.sap.sl.queryspec.serialization;

import com.sap.sl.queryspec.QuerySpec;

public class QuerySpecSerializer
{
    public static QuerySpec fromXML(String name) { return null; }
    public static String toXML(QuerySpec querySpec) { return null; }
}
