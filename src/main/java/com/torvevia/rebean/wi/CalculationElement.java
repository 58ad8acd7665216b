package com.torvevia.rebean.wi;

/**
 * This class represents a Calculation object associated to an expression.
 */
public interface CalculationElement
{

    /**
     * Returns the expression associated to this calculation.
     *
     * @return The report expression associated to this calculation.
     */
    public ReportExpression getExpression();

    /**
     * Returns the computing type of this calculation.
     *
     * @return The computing type of this calculation: {COUNT, MIN, MAX, SUM, PERCENT, AVERAGE, TOTAL}.
     */
    public Calculation getType();

    /**
     * Sets the computing type of this calculation.
     *
     * @param calculation The computing type of this calculation: {COUNT, MIN, MAX, SUM, PERCENT, AVERAGE, TOTAL}.
     */
    public void setType(Calculation calculation);
}
