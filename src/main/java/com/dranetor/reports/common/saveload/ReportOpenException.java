/*
 * Exception for a report file that cannot be opened; an identifier, a debug string and an optional
 * cause are passed unchanged to SaveLoadException.
 */
package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report file cannot be opened.
 */
public class ReportOpenException extends SaveLoadException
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
