/*
 * A set expression kind adding no members to SetExpression.
 */
package com.sap.sl.queryspec;

public interface IntervalSetExpression extends SetExpression
{
}
