package com.dranetor.reports.queryengine.driver;

/**
 * The logon info of the report engine.
 */
public class LogonInfo
{
}
