/*
 * Unchecked exception raised when a list of values from a semantic layer cannot be obtained. Each
 * constructor matches one CrystalRuntimeException constructor and forwards its arguments
 * unchanged, so the message, resource key and cause behave exactly as in that class.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a list of values of a semantic layer cannot be had.
 */
public class DslLovException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public DslLovException(String identifier)
    {
        super(identifier);
    }

    public DslLovException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    /**
     * Without a debugging text, the message is built from the identifier and the cause passed to
     * the formatter.
     */
    public DslLovException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public DslLovException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public DslLovException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public DslLovException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    /**
     * Parameters may be one value or an Object array, and fill in the resource text found under
     * the key.
     */
    public DslLovException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public DslLovException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
