package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report file's data source is not valid.
 */
public class ReportFileException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ReportFileException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ReportFileException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
