package com.torvevia.rebean.wi;

/**
 * Marker interface for objects that can be used as values in a filter condition.  
 * <br>There can only be one value per filter condition, and it can be either 
 * assigned (value query interface), a filtering query (query interface), or a 
 * list of values.
 *
 *
 * @see FilterCondition
 * @see FilterConditionOperand
 */
public interface FilterConditionValue
{
}
