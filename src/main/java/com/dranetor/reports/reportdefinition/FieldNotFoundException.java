/*
 * A CrystalException subtype that adds no state or behaviour of its own. Its five constructors
 * only hand their arguments to the superclass, so the type matters just for being thrown or caught
 * apart from other CrystalExceptions.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

public class FieldNotFoundException extends CrystalException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public FieldNotFoundException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public FieldNotFoundException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        // The cause is passed on, so the underlying exception stays reachable from this one.
        super(module, lineNumber, resources, resourceID, cause);
    }

    public FieldNotFoundException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        // parameters is a single Object passed through as given; any use of it happens in
        // CrystalException.
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public FieldNotFoundException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Builds this exception from an existing CrystalException under the given module name.
     */
    public FieldNotFoundException(String module, CrystalException crystalException)
    {
        // No resources or resource ID are given here; what is taken from the existing exception is
        // decided by the superclass constructor.
        super(module, crystalException);
    }
}
