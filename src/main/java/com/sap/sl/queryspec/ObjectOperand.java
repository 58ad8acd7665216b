/*
 * An operand that refers to another object by its identifier.
 */
package com.sap.sl.queryspec;

public interface ObjectOperand extends Operand
{
    String getObjectIdentifier();
}
