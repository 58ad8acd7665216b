package com.priterio.reportformulacomponent;

import com.jalrolor.reports.commands.CrossTabObject2;
import com.dranetor.reports.common.value.FormulaValueType;

public class RFCSummaryFieldDefinition2
{
    public CrossTabObject2 getCrossTabObject() { return null; }
    public FormulaValueType getFormulaValueType() { return null; }
}
