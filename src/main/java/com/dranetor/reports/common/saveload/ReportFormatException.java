/*
 * Exception for a report file whose format is not valid. It extends SaveLoadException, not
 * ArchiveException, and shares its simple name with the records package's class, so imports decide
 * which one is thrown or caught.
 */
package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report file's format is not valid.
 */
public class ReportFormatException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ReportFormatException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public ReportFormatException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
