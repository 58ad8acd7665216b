/*
 * An operand kind adding no members to Operand.
 */
package com.sap.sl.queryspec;

public interface HierarchicalConstantOperand extends Operand
{
}
