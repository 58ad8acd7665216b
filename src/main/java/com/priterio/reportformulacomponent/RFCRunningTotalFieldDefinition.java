/*
 * A running total field definition that adds nothing to the field definition.
 */
package com.priterio.reportformulacomponent;

public interface RFCRunningTotalFieldDefinition extends RFCFieldDefinition
{
}
