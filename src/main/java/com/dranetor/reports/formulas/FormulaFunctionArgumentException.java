/*
 * Reports one invalid argument of a formula function. Because it is a
 * FormulaFunctionCallException, any catch of call errors also catches it.
 * FormulaException.FormulaProgrammingError has a constructor that takes it together with the
 * argument's tree, so the resulting error is placed on that argument's span of the formula text.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when one argument of a formula function is not valid.
 */
public class FormulaFunctionArgumentException extends FormulaFunctionCallException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public FormulaFunctionArgumentException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public FormulaFunctionArgumentException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public FormulaFunctionArgumentException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public FormulaFunctionArgumentException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    public FormulaFunctionArgumentException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }

    /**
     * Package-visible and starts at 0. No constructor here sets it, so any other value must be
     * written by code of this package after construction.
     */
    int argumentN;
}
