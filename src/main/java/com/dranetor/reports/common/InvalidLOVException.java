package com.dranetor.reports.common;

/**
 * Thrown when a list of values is not valid.
 */
public class InvalidLOVException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public InvalidLOVException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters);
    }
}
