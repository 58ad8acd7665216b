/*
 * A parameter field definition that adds nothing to the field definition.
 */
package com.priterio.reportformulacomponent;

public interface RFCParameterFieldDefinition extends RFCFieldDefinition
{
}
