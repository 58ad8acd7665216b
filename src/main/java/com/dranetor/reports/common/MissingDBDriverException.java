package com.dranetor.reports.common;

/**
 * Thrown when the driver of a data source is not there.
 */
public class MissingDBDriverException extends QueryEngineException
{
    static final long serialVersionUID = 0L;

    public MissingDBDriverException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
