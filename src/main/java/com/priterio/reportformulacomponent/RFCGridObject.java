/*
 * A grid object that gives its definition and the grouping field for a condition identifier.
 */
package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.OperandField;

public interface RFCGridObject
{
    RFCGridDefinition getDefinition();

    OperandField getGridGroupingField(String conditionIdentifier);
}
