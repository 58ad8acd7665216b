package com.dranetor.reports.queryengine.driver;

import com.dranetor.reports.queryengine.collections.Properties;

/**
 * The logon info of the report engine.
 */
public class LogonInfo
{
    public Properties logonProperties;

    public byte[] binaryData;
}
