package com.sap.webi.client.toolkit;

public enum Connection
{
    WORKGROUP;
    public static Object fromValue(String name) { return null; }
    public Object getValue() { return null; }
}
