/*
 * A formula field definition that adds nothing to the field definition.
 */
package com.priterio.reportformulacomponent;

public interface RFCFormulaFieldDefinition extends RFCFieldDefinition
{
}
