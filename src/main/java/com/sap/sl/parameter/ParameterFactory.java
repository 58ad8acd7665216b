package com.sap.sl.parameter;

public class ParameterFactory
{
    public static final Object eINSTANCE = null;
}
