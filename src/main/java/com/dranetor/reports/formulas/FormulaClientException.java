package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when the client of a formula cannot supply what the formula asks for.
 */
public class FormulaClientException extends FormulaException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public FormulaClientException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public FormulaClientException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public FormulaClientException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public FormulaClientException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Builds this exception from an existing CrystalException under the given module name.
     */
    public FormulaClientException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }

    /**
     * Wraps an error of another kind, such as a field that could not be fetched.
     */
    public FormulaClientException(String module, Throwable cause)
    {
        super(module, cause);
    }
}
