package com.torvevia.rebean.wi;

/**
 * This object defines a filter - the left hand side is an object, an operator
 * and a list of LOV values or an LOV block defined by expressions.
 */
public interface ConditionObjectValue
  extends FilterConditionValue
{

    /**
     * Returns this condition's DataSourceObject (the LHS).
     *
     * @return this Report ConditionObject's DataSourceObject object.
     */
    public DataSourceObject getDataSourceObject();

    /**
     * Returns this condition's LOV object.
     *
     * @return this DataSourceObject's LOV object.
     */
    public Lov getLOV();

    /**
     * Returns whether or not this is a pre-condition.
     *
     * @return true if this condition is a pre-condition.
     */
    public boolean isPreCondition();

}
