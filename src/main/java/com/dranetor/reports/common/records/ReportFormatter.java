/*
 * Exception for a part of a report file that cannot be loaded. Each constructor passes its
 * arguments unchanged to ArchiveException: an identifier alone, a debug string with a cause, or a
 * resource factory and key.
 */
package com.dranetor.reports.common.records;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a part of a report file cannot be loaded.
 */
public class ReportFormatter extends ArchiveException
{
    static final long serialVersionUID = 0L;

    public ReportFormatter(String identifier)
    {
        super(identifier);
    }

    public ReportFormatter(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public ReportFormatter(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
