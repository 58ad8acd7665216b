package com.torvevia.rebean.wi;

/**
 * This is a particular type of aggregate where the values of the aggregate are specified
 * by the correlation. i.e. 'in report correlation', values can only be defined on that report.
 * And, more specifically on a nominated break in that report (i.e. the left hand side of 
 * the condition is the break).
 */

public interface ConditionCorrelationValue
  extends FilterConditionValue
{

    /**
     * Returns the Correlation object associated with this Condition Correlation Value.
     *
     * @return the Correlation object associated with this Condition Correlation Value.
     */
    public Correlation getCorrelation();

    /**
     * Returns the DPExpression object associated with this Condition Correlation Value.
     *
     * @return The DPExpression object associated with this Condition Correlation Value.
     */
    public DPExpression getDPExpression();

}
