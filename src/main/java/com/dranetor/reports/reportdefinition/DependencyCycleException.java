/*
 * Signals that fields depend on each other in a cycle.
 * FieldDefinition.throwDependencyCycleException raises it, and checkForCircularDependency catches
 * it around buildDependencyFieldSet, turning it into a true result.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when fields depend on each other in a cycle.
 */
public class DependencyCycleException extends CrystalRuntimeException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching
     * CrystalRuntimeException constructor.
     */
    public DependencyCycleException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public DependencyCycleException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    /**
     * FieldDefinition.throwDependencyCycleException uses this form, passing the resource ID
     * DependencyCycle and the failing field's long form as the parameter.
     */
    public DependencyCycleException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public DependencyCycleException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Unlike the others, this form takes an existing CrystalException in place of a resources
     * factory and resource ID.
     */
    public DependencyCycleException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
