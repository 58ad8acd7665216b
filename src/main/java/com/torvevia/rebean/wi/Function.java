package com.torvevia.rebean.wi;

/**
 * Represents a formula function
 * <br>Each function has a name, an ID, a hint, a syntax and a return type.
 *
 *
 * @see FormulaExpression
 * @see FunctionCategory
 */
public interface Function
{
    /**
     * Returns the function ID
     *
     * @return The function ID
     */
    int getID_2();

    /**
     * Returns the function name
     *
     * @return The function name
     */
    String getName();

    /**
     * Returns the function hint text (information that appears in the Formula
     * Editor dialog box when you place the mouse over the Category list)
     *
     * @return The function hint
     */
    String getHint();

    /**
     * Returns the function syntax
     *
     * @return The function syntax
     */
    String getSyntax();

    /**
     * Returns the function return data type
     *
     * @return The function type
     */
    String getReturnType();

    /**
     * Returns the function category list
     *
     * @return The function categories
     */
    FunctionCategory[] getCategories();
}
