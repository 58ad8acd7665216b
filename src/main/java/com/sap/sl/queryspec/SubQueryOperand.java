/*
 * An operand that holds a sub-query.
 */
package com.sap.sl.queryspec;

public interface SubQueryOperand extends Operand
{
    BOSubQuery getSubQuery();
}
