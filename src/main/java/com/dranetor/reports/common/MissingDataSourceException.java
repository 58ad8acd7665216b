/*
 * Signals a missing data source; its single constructor requires all arguments, including message
 * parameters and cause, and forwards them to CrystalRuntimeException.
 */
package com.dranetor.reports.common;

/**
 * Thrown when a data source is not there.
 */
public class MissingDataSourceException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public MissingDataSourceException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Object parameters, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, parameters, cause);
    }
}
