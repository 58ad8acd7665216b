package com.sap.webi.client.toolkit;

/**
 * The local system's defaults, such as the folder of the local universes.
 */
public class SystemInfo
{
    private String universesPath;

    public String getUniversesPath()
    {
        return universesPath;
    }
}
