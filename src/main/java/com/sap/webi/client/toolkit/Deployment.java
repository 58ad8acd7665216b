package com.sap.webi.client.toolkit;

public enum Deployment
{
    RICHCLIENT;
    public static Object fromValue(String name) { return null; }
}
