package com.dranetor.reports.common;

/**
 * Thrown when a list of values of a semantic layer is longer than allowed.
 */
public class ExceededDslLovMaxSizeException extends DslLovException
{
    static final long serialVersionUID = 0L;

    public ExceededDslLovMaxSizeException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }
}
