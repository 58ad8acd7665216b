/*
 * Carries a report-engine error identifier, with an optional debug string, cause, and a resource
 * key with parameters for a localized message; every constructor hands its arguments unchanged to
 * the matching CrystalRuntimeException constructor and adds no state of its own.
 */
package com.dranetor.reports.common;

/**
 * Thrown by the report engine, unchecked: callers throw it without declaring it. The
 * constructors pass their arguments to CrystalRuntimeException.
 */
public class GeneralException extends CrystalRuntimeException
{
    /**
     * A fixed value, so Java serialization does not derive one from the class shape.
     */
    static final long serialVersionUID = 0L;

    public GeneralException(String identifier)
    {
        super(identifier);
    }

    public GeneralException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public GeneralException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public GeneralException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    /**
     * From here on each constructor adds a resourcesFactory and resourceKey after the debug
     * string, then optionally parameters and a cause, in that order.
     */
    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public GeneralException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
