package com.torvevia.rebean.wi;

/**
 * Represents an object that can be added directly to a block as a formula.
 * <br>For example, {[State]="Illinois"}, where [State]="Illinois" is the formula
 * that is added to the block.
 *
 *
 */
public interface FormulaExpression extends ReportExpression
{
    /**
     * Returns the formula string.
     *
     * @return The formula
     */
    String getValue();

    /**
     * Should return whether the formula contains one or more aggregation functions.
     *
     * @return Does the formula contain one or more aggregation function
     */
    boolean isAggregation();
}
