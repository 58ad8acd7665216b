/*
 * Signals that saved data could not be read or written. Each constructor passes its arguments
 * unchanged to CrystalException: an identifier, and either a cause alone, or a debug string with a
 * resource factory and key for the message, optionally with parameters and a cause.
 */
package com.dranetor.reports.saveddata;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when saved data cannot be read or written.
 */
public class SavedDataException extends CrystalException
{
    /**
     * Java serialization compares this value on reading, so changing it makes instances serialized
     * with the old value unreadable.
     */
    static final long serialVersionUID = 0L;

    /**
     * The only form with no resource key, for wrapping another failure.
     */
    public SavedDataException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public SavedDataException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public SavedDataException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public SavedDataException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public SavedDataException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
