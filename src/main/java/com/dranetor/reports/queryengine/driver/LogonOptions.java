package com.dranetor.reports.queryengine.driver;

/**
 * The logon options of the report engine.
 */
public class LogonOptions
{
}
