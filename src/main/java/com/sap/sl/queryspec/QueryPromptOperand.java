/*
 * An operand carrying a list-of-values identifier.
 */
package com.sap.sl.queryspec;

public interface QueryPromptOperand extends Operand
{
    String getLovIdentifier();
}
