/*
 * Signals that a report file cannot be opened, as an ArchiveException; both constructors only
 * forward the identifier, debug string and optional cause to the parent.
 */
package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a report file cannot be opened.
 */
public class ReportOpenException extends ArchiveException
{
    static final long serialVersionUID = 0L;

    public ReportOpenException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ReportOpenException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
