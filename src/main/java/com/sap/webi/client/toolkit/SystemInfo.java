package com.sap.webi.client.toolkit;

public class SystemInfo
{
    public String getUniversesPath() { return null; }
}
