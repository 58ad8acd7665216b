/*
 * Defines an exception type that extends CrystalException and adds no state. Four constructors
 * take a module name, a line-number string, a resources factory and a resource ID, optionally with
 * message parameters, a cause, or both. Two more take a module name with an existing exception.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.CrystalResourcesFactory;

public class ParameterException extends CrystalException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public ParameterException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public ParameterException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public ParameterException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public ParameterException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Builds this exception from an existing CrystalException under the given module name.
     */
    public ParameterException(String module, CrystalRuntimeException cause)
    {
        // The cast to Throwable selects the superclass constructor that takes a module and a
        // Throwable. Without it, the one taking a CrystalException could be chosen.
        super(module, (Throwable) cause);
    }

    public ParameterException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
