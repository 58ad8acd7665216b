/*
 * Reports a file that cannot be opened as a report, as a SaveLoadException; its three constructors
 * pass their arguments on unchanged and differ only in whether a cause or localized-message
 * parameters are given.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a file is not a report that can be opened.
 */
public class InvalidReportFileException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public InvalidReportFileException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public InvalidReportFileException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public InvalidReportFileException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }
}
