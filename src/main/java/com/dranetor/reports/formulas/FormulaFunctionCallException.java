/*
 * Signals a formula function called with arguments it cannot take. FormulaFunction.validate and
 * evaluate declare it, and FormulaFunctionBase.evaluate lets it pass straight through.
 * FormulaFunctionArgumentException narrows it to one argument. FormulaProgrammingError can wrap it
 * with the call's FunctionNode, so the error carries that call's start and end locations in the
 * text.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a formula function is called with arguments it cannot take.
 */
public class FormulaFunctionCallException extends FormulaException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public FormulaFunctionCallException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public FormulaFunctionCallException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public FormulaFunctionCallException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public FormulaFunctionCallException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * Unlike FormulaException, this class has no constructor that wraps a plain Throwable, so a
     * cause of another kind must be a CrystalException to be wrapped here.
     */
    public FormulaFunctionCallException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }
}
