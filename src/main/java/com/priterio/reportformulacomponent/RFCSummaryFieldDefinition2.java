/*
 * Gives a summary field's cross-tab object and its formula value type.
 */
package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.commands.CrossTabObject2;

public interface RFCSummaryFieldDefinition2
{
    CrossTabObject2 getCrossTabObject();

    FormulaValueType getFormulaValueType();
}
