/*
 * Declares an exception type that adds nothing to CrystalRuntimeException. Its five constructors
 * forward their arguments unchanged: module, line number, resources factory and resource ID,
 * optionally with parameters and a cause, or a module plus an existing CrystalException.
 */
package com.dranetor.reports.common;

/**
 * <code>DataSourceException</code>. Extends CrystalRuntimeException.
 */
public class DataSourceException extends CrystalRuntimeException
{
    public DataSourceException(String module, String lineNumber,
                               CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }


    public DataSourceException(String module, String lineNumber,
                               CrystalResourcesFactory resources, String resourceID,
                               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }


    /**
     * The parameters value is typed Object and passed through as given.
     */
    public DataSourceException(String module, String lineNumber,
                               CrystalResourcesFactory resources, String resourceID,
                               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }


    public DataSourceException(String module, String lineNumber,
                               CrystalResourcesFactory resources, String resourceID,
                               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }


    /**
     * Lets a CrystalException be rethrown as this type under the given module name.
     */
    public DataSourceException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
