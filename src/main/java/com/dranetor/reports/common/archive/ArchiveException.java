/*
 * Signals a failure to read or write an archive record as a kind of SaveLoadException, so handlers
 * of that broader type also receive it. Each constructor forwards its arguments unchanged to the
 * matching SaveLoadException constructor and adds no state of its own. The overloads differ only
 * in what they carry: a debug string, a resource factory with its key, message parameters and a
 * cause.
 */
package com.dranetor.reports.common.archive;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a record of an archive cannot be read or written.
 */
public class ArchiveException extends SaveLoadException
{
    /**
     * Kept fixed at 0 so the serialized form's class version does not change when the class is
     * edited.
     */
    static final long serialVersionUID = 0L;

    public ArchiveException(String identifier)
    {
        super(identifier);
    }

    public ArchiveException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ArchiveException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public ArchiveException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public ArchiveException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public ArchiveException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public ArchiveException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public ArchiveException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
