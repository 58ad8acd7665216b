package com.sap.sl.common;

public enum FieldType
{
    DATE, DOUBLE, STRING;
    public Object getValue() { return null; }
}
