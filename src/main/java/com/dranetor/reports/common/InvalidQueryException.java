/*
 * Signals a query error with an identifier plus an optional debug string, cause, resource key and
 * parameters; each constructor only forwards its arguments to CrystalRuntimeException, and
 * InvalidQueryDataTypeMismatchException extends this class.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a query cannot be built or run.
 */
public class InvalidQueryException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public InvalidQueryException(String identifier)
    {
        super(identifier);
    }

    public InvalidQueryException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public InvalidQueryException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public InvalidQueryException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }

    public InvalidQueryException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public InvalidQueryException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    /**
     * InvalidQueryDataTypeMismatchException calls this with an Object array of field name, field
     * type and value type as the parameters.
     */
    public InvalidQueryException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }

    /**
     * Widest form: every other constructor takes a subset of these arguments in this same order.
     */
    public InvalidQueryException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
