package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.QuerySpec;

public class QuerySpecFactory
{
    public static QuerySpec createQuerySpec() { return null; }
}
