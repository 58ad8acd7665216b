package com.torvevia.reports.jdbinterface.common;

/**
 * A driver could not log on to its database.
 */
public class LogonFailedException extends DBException
{
    private boolean logonRequired;

    /**
     * True when the database asks for logon information that was not given.
     */
    public boolean GetIsLogonRequired()
    {
        return logonRequired;
    }
}
