package com.sap.sl.queryspec;

public class QueryspecFactory
{
    public static final Object eINSTANCE = null;
}
