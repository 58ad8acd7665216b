package com.dranetor.reports.common;

/**
 * Thrown when the logon to a data source fails.
 */
public class LogonFailureException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public LogonFailureException(String identifier)
    {
        super(identifier);
    }

    public LogonFailureException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
