package com.dranetor.reports.common;

/**
 * Thrown when a field's value cannot be fetched. It is unchecked: rows hand values on through
 * interfaces and comparators that declare nothing.
 */
public class FieldFetchException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public FieldFetchException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }

    public FieldFetchException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }

    public FieldFetchException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }
}
