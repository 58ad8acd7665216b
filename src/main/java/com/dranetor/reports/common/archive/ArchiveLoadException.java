/*
 * Signals that an archive held a record its reader did not expect. As a narrower kind of
 * ArchiveException, code catching ArchiveException handles it too, while code that wants only this
 * case can catch it alone. Each constructor passes its arguments straight to the ArchiveException
 * overload of the same shape, which forwards them unchanged to SaveLoadException, and no field is
 * added.
 */
package com.dranetor.reports.common.archive;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when an archive holds a record that its reader does not expect.
 */
public class ArchiveLoadException extends ArchiveException
{
    /**
     * Fixed at 0 so serialized instances keep one class version regardless of edits.
     */
    static final long serialVersionUID = 0L;

    public ArchiveLoadException(String identifier)
    {
        super(identifier);
    }

    public ArchiveLoadException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ArchiveLoadException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public ArchiveLoadException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public ArchiveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public ArchiveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public ArchiveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public ArchiveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
