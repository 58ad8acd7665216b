/*
 * Defines an exception type that extends SaveLoadException and adds no fields or methods of its
 * own. Its five constructors mirror those of the superclass. Four take a module name, a
 * line-number string, a resources factory and a resource ID, optionally with message parameters, a
 * cause, or both. The fifth takes an existing CrystalException to wrap. Because the type adds
 * nothing, callers can only tell it apart from other SaveLoadException kinds by catching this
 * class.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.SaveLoadException;

public class PageSizeException extends SaveLoadException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching SaveLoadException
     * constructor.
     */
    public PageSizeException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public PageSizeException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public PageSizeException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public PageSizeException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Wraps an existing CrystalException under the given module name.
     */
    public PageSizeException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
