package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QuerySpec;

public class BoQueryFactory
{
    public static BOQuery createBoQuery(QuerySpec querySpec) { return null; }
}
