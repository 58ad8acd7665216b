/*
 * Declares the exception that totaller code throws; it adds no fields or behavior, so all it
 * carries comes from CrystalException, and its five constructors cover a resource message with or
 * without parameters and a cause, or the wrapping of an existing CrystalException.
 */
package com.dranetor.reports.totaller;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a totaller fails.
 */
public class TotallerException extends CrystalException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public TotallerException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public TotallerException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public TotallerException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public TotallerException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Takes no resource ID of its own, so a CrystalException from lower layers can be rethrown
     * under the totaller's type with just a module name added.
     */
    public TotallerException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
