/*
 * A summary field that is both a field definition and a formula operand field.
 */
package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.OperandField;

public interface RFCSummaryFieldDefinition extends RFCFieldDefinition, OperandField
{
}
