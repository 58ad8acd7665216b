/*
 * Exception for a report file whose format is not valid; it carries an identifier and a debug
 * string, plus either a cause or a resource factory and key.
 */
package com.dranetor.reports.common.records;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a report file's format is not valid.
 */
public class ReportFormatException extends ArchiveException
{
    static final long serialVersionUID = 0L;

    public ReportFormatException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    /**
     * The factory and key take the place of a cause and go unchanged to ArchiveException.
     */
    public ReportFormatException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
