package com.dranetor.reports.queryengine.driver;

import com.dranetor.reports.queryengine.collections.Properties;

/**
 * How a driver logs on: its logon properties and its binary logon data.
 */
public class LogonInfo
{
    public Properties logonProperties;

    public byte[] binaryData;
}
