/*
 * Exception for a failed save or load of a report or its data, declared for instance by
 * PrinterLoader.Load; every constructor hands its arguments unchanged to the CrystalException
 * constructor with the same parameters.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a report or its data cannot be saved or loaded.
 */
public class SaveLoadException extends CrystalException
{
    /**
     * Fixed at 0, like the query engine exception, so serialisation does not compute a version
     * from the class's members.
     */
    static final long serialVersionUID = 0L;

    /**
     * Identifier only; any debug text, resource key or cause comes through the longer
     * constructors.
     */
    public SaveLoadException(String identifier)
    {
        super(identifier);
    }

    public SaveLoadException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public SaveLoadException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    /**
     * Passes the underlying failure up as the cause together with the debug text.
     */
    public SaveLoadException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public SaveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public SaveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public SaveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public SaveLoadException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
