package com.torvevia.reports.jdbinterface.common;

/**
 * A driver could not log on to its database.
 */
public class LogonFailedException extends DBException
{
    private boolean logonRequired;

    public LogonFailedException()
    {
    }

    /**
     * logonRequired tells that the database refused the logon information it was given or lacks
     * some, so the user is to be asked for it.
     */
    public LogonFailedException(String message, Throwable cause, boolean logonRequired)
    {
        super(message, cause);
        this.logonRequired = logonRequired;
    }

    /**
     * True when the database asks for logon information that was not given.
     */
    public boolean GetIsLogonRequired()
    {
        return logonRequired;
    }
}
