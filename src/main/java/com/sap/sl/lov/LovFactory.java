package com.sap.sl.lov;

public class LovFactory
{
    public static final Object eINSTANCE = null;
}
