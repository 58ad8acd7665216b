/*
 * Unchecked exception that hands CrystalRuntimeException an identifier, debug text, a resources
 * factory with a resource key and parameters, and the underlying cause.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a managed connection cannot be used.
 */
public class ManagedConnectionException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public ManagedConnectionException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
