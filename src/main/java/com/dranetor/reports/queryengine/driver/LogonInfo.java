package com.dranetor.reports.queryengine.driver;

import com.dranetor.reports.queryengine.collections.Properties;

/**
 * The logon info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class LogonInfo
{
    public Properties logonProperties;

    public byte[] binaryData;
}
