/*
 * A grid group with its condition field, index and row-or-column side.
 */
package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.OperandField;

public interface RFCGridGroup
{
    OperandField getConditionField();

    int getGroupIndex();

    boolean isRow();
}
