/*
 * Exception for a report file format that is not supported, built from an identifier and a debug
 * string, optionally with a resource factory and key, all passed to ArchiveException.
 */
package com.dranetor.reports.common.records;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a report file's format is not supported.
 */
public class UnsupportedFormatException extends ArchiveException
{
    static final long serialVersionUID = 0L;

    public UnsupportedFormatException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public UnsupportedFormatException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
