/*
 * Signals an unreadable report file store as a SaveLoadException; both constructors hand the
 * identifier and debug string to the parent, and the second also passes the cause.
 */
package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report file's storage cannot be read.
 */
public class ReportStorageException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ReportStorageException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ReportStorageException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
