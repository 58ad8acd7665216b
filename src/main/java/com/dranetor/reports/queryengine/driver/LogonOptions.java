package com.dranetor.reports.queryengine.driver;

/**
 * How a connection logs on: whether the driver may connect in the background, and the
 * directory that file-based databases are found from.
 */
public class LogonOptions
{
    public boolean asynchronous;

    public String currentDirectory;
}
