package com.sap.sl.common;

public class CommonFactory
{
    public static final Object eINSTANCE = null;
}
