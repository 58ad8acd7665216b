/*
 * A field definition for a special variable, which reports its special variable type.
 */
package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.enums.SpecialVarFieldType;

public interface RFCSpecialVarFieldDefinition extends RFCFieldDefinition
{
    SpecialVarFieldType getSpecialVarFieldType();
}
