package com.torvevia.rebean.wi;

/**
 * Marker interface for objects that can be used as operands in a filter
 * condition.  There can only be one such operand per filter condition, and
 * it can be either an assigned value (value query interface), an object
 * (object query interface), or an interactive object (interactive object
 * query interface).
 *
 *
 * @see FilterCondition
 * @see FilterConditionValue
 */
public interface FilterConditionOperand
{
}
