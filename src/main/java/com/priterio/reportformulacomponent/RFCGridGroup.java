package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.common.GroupPath;

public class RFCGridGroup
{
    public OperandField getConditionField() { return null; }
    public int getGroupIndex() { return 0; }
    public boolean isRow() { return false; }
}
