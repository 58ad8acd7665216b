/*
 * A set expression naming one calculated member by its identifier.
 */
package com.sap.sl.queryspec;

public interface CalculatedMemberSetExpression extends SetExpression
{
    String getCalculatedMemberIdentifier();
}
