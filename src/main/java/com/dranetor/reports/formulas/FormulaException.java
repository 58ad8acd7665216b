package com.dranetor.reports.formulas;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * Thrown when a formula cannot be compiled or evaluated.
 */
public class FormulaException extends CrystalException
{

    /**
     * Each constructor forwards its arguments unchanged to the matching CrystalException
     * constructor.
     */
    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID)
    {
        super(module, lineNumber, resources, resourceID);
    }

    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, cause);
    }

    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
    }

    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, Throwable cause)
    {
        super(module, lineNumber, resources, resourceID, parameters, cause);
    }

    /**
     * A formula error of the formula, with a parameter of its message (the field or function
     * that the message names).
     */
    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               FormulaInfo formulaInfo, Object parameters)
    {
        super(module, lineNumber, resources, resourceID, parameters);
        this.formulaInfo = formulaInfo;
    }

    public FormulaException(String module, String lineNumber, CrystalResourcesFactory resources, String resourceID,
               Object parameters, FormulaInfo formulaInfo)
    {
        super(module, lineNumber, resources, resourceID, parameters);
        this.formulaInfo = formulaInfo;
    }

    FormulaInfo formulaInfo;
    int startLocation = -1;
    int endLocation = -1;

    /**
     * The first character of the formula text that the error is about; -1 where the error has
     * no place in the text.
     */
    public int getStartLocation()
    {
        return this.startLocation;
    }

    /**
     * The last character of the formula text that the error is about; -1 where it has none.
     */
    public int getEndLocation()
    {
        return this.endLocation;
    }

    void setLocation(int startLocation, int endLocation)
    {
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    /**
     * A formula error that another error caused, for the formula given (null where none is).
     */
    public FormulaException(String module, CrystalException cause, FormulaInfo formulaInfo)
    {
        super(module, cause);
        this.formulaInfo = formulaInfo;
    }

    /**
     * Builds this exception from an existing CrystalException under the given module name.
     */
    public FormulaException(String module, CrystalException crystalException)
    {
        super(module, crystalException);
    }

    /**
     * A formula error that an error of another kind caused.
     */
    public FormulaException(String module, Throwable cause)
    {
        super(module, cause);
    }

    /**
     * Thrown when a formula function fails in a way that its arguments do not explain.
     */
    public static class FormulaProgrammingError extends FormulaException
    {
        final FormulaEnvironment environment;
        final ExpressionNode offendingTree;

        /**
         * The error is about the part of the formula's text that the tree was made from.
         */
        private void placeAt(FormulaEnvironment environment, ExpressionNode offendingTree)
        {
            this.formulaInfo = environment == null ? null : environment.getFormulaInfo();
            if (offendingTree != null)
            {
                this.setLocation(offendingTree.getStartLocation(), offendingTree.getEndLocation());
            }
        }

        FormulaProgrammingError(String text, FormulaFunctionArgumentException ex, FormulaEnvironment environment, ExpressionNode badArgument)
        {
            this(text, (CrystalException) ex, environment, badArgument);
        }

        FormulaProgrammingError(String text, FormulaFunctionCallException ex, FormulaEnvironment environment, FunctionNode expressionTree)
        {
            this(text, (CrystalException) ex, environment, expressionTree);
        }

        FormulaProgrammingError(String id, CrystalException cause, FormulaEnvironment environment, ExpressionNode offendingTree)
        {
            super(id, cause);
            this.environment = environment;
            this.offendingTree = offendingTree;
            this.placeAt(environment, offendingTree);
        }

        /**
         * formName is the debug text; keyName the key of the message in the formula resources.
         */
        FormulaProgrammingError(String id, String formName, String keyName, Object value, FormulaEnvironment environment, ExpressionNode offendingTree)
        {
            super(id, formName, FormulaResources.getFactory(), keyName, value);
            this.environment = environment;
            this.offendingTree = offendingTree;
            this.placeAt(environment, offendingTree);
        }
    }
}
