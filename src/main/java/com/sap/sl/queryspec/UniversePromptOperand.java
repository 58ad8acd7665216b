/*
 * An operand carrying a prompt identifier.
 */
package com.sap.sl.queryspec;

public interface UniversePromptOperand extends Operand
{
    String getPromptIdentifier();
}
