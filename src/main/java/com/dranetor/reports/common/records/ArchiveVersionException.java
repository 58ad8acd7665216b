/*
 * An ArchiveException for a record version that cannot be read; the identifier, debug text,
 * resource factory and resource key go unchanged to the superclass.
 */
package com.dranetor.reports.common.records;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a record's version cannot be read.
 */
public class ArchiveVersionException extends ArchiveException
{
    static final long serialVersionUID = 0L;

    public ArchiveVersionException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
