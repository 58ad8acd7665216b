package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report's saved data cannot be read.
 */
public class ReportSavedDataException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ReportSavedDataException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
