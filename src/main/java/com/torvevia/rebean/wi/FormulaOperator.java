package com.torvevia.rebean.wi;

/**
 * Represents a formula operator
 * <br>Each operator has a name and ID (for example, "Positive" and 100).  
 * However, all operators do not have syntaxes.
 *
 *
 * @see Formula.term
 * @see Formula.expression
 */
public interface FormulaOperator
{
    /**
     * Returns the english name for the function
     *
     * @return The function name
     */
    String getName();

    /**
     * Returns the function ID
     *
     * @return The ID of the function
     */
    int getID_2();

    /**
     * Returns the hint text for a function from the universe.
     *
     * @return The hint
     */
    String getHint();
}
