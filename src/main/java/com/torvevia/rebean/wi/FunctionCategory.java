package com.torvevia.rebean.wi;

/**
 * Represents a category to which a formula belongs
 * <br>Each category has a name and an ID for identification purpose.
 *
 *
 * @see FormulaExpression
 * @see FormulaOperator
 */
public interface FunctionCategory {

    /**
     * Returns the name of the category.
     *
     * @return The name of the category.
     */
    public String getName();

    /**
     * Returns the ID of the category
     *
     * @return The ID of the category
     */
    public int getID_2();
}
